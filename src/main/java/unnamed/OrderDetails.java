/*
 * Builds an order fragment from up to five optional strings, written in the fixed tag order 9, 19,
 * 13, 168, 341 as tag=value fields.
 */
package unnamed;

public class OrderDetails implements Encodable {
    private String account;
    private String clientId;
    private String orderType;
    private String side;
    private String remark;

    @Override
    public String encode() {
        StringBuilder sb = new StringBuilder();
        if(account != null){
            sb.append(9);
            sb.append("=");
            sb.append(this.account);
            sb.append("\u001D");
        }
        if(clientId != null){
            sb.append(19);
            sb.append("=");
            sb.append(this.clientId);
            sb.append("\u001D");
        }  
        if(orderType != null){
            sb.append(13);
            sb.append("=");
            sb.append(this.orderType);
            sb.append("\u001D");
        }  
        if(side != null){
            sb.append(168);
            sb.append("=");
            sb.append(this.side);
            sb.append("\u001D");
        }  
        if(remark != null){
            sb.append(341);
            sb.append("=");
            sb.append(this.remark);
            sb.append("\u001D");
        }
        return sb.toString();
    }

    public void decode(String message) {
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    

}
