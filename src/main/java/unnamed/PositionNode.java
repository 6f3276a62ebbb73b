/*
 * Builds a request of up to six tag=value pairs from its own fields, and reads a reply in which
 * each tag 127 starts a child node that receives the pairs after it. The two directions use
 * different fields. serialize reads mode, label, depth, origin, destination and maxDepth of this
 * node. parse writes only into child nodes appended to children and leaves this node's own fields
 * as they were.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class PositionNode implements Encodable {
    private String mode = null;
    private String label = null;
    private String origin = null;
    private String destination = null;
    /**
     * depth starts at -1, which still passes the depth >= -1 test in serialize, so 107=-1 is
     * written by default. maxDepth starts at 10, so 48=10 is written unless maxDepth is 0 or less.
     */
    private int depth = -1;
    private int maxDepth = 10;
    private String groupCode = null;
    private String auditCode = null;
    private String batchRef = null;
    private double weight = Double.NaN;
    private String checksum = null;
    private double score = Double.NaN;
    private String region= null;
    private String owner = null;
    private String tradeRef = null;

    private ArrayList<PositionNode> children = new ArrayList<>();

    public PositionNode() {
    }

    @Override
    public String serialize() {
        StringBuilder request = new StringBuilder();
        if (this.mode != null) {
            request.append(126).append("=").append(this.mode);
        }
        if(this.label != null){
            request.append("\u001d").append(1).append("=").append(this.label);
        }
        if(this.depth >= -1){
            request.append("\u001d").append(107).append("=").append(this.depth);
        }
        if (this.origin != null) {
            request.append("\u001d").append(46).append("=").append(this.origin);
        }
        if (this.destination != null) {
            request.append("\u001d").append(47).append("=").append(this.destination);
        }
        if (this.maxDepth > 0) {
            request.append("\u001d").append(48).append("=").append(this.maxDepth);
        }
        return request.toString();
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void addChild(PositionNode node) {
        children.add(node);
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setAuditCode(String auditCode) {
        this.auditCode = auditCode;
    }

    public void setBatchRef(String batchRef) {
        this.batchRef = batchRef;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setTradeRef(String tradeRef) {
        this.tradeRef = tradeRef;
    }

    public void parse(String encoded) {

        // fields before the first child marker go to a detached node
        PositionNode currentNode = new PositionNode();
        int id;
        StringTokenizer tokenizer = new StringTokenizer(encoded, "\u001d");

        while (tokenizer.hasMoreTokens()) {
            try {
                // A pair with no = keeps the literal text null rather than a null reference.
                // String setters store "null" as is, while numeric tags fail to parse and are
                // logged.
                String value = "null";
                String detailStr = tokenizer.nextToken();
                StringTokenizer detailTokenizer = new StringTokenizer(detailStr, "=");
                id = Integer.parseInt(detailTokenizer.nextToken().trim());
                if (detailTokenizer.hasMoreElements()) {
                    value = detailTokenizer.nextToken().trim();
                }

                switch (id) {

                    case 70:
                        currentNode.setGroupCode(value);
                        break;
                    case 71:
                        currentNode.setAuditCode(value);
                        break;
                    case 56:
                        currentNode.setWeight(Double.parseDouble(value));
                        break;
                    case 127:
                        // For example, 127=A, 107=2, 127=B yields two children: A with depth 2 and
                        // B with depth -1. Every later pair goes to the newest child.
                        currentNode = new PositionNode();
                        this.addChild(currentNode);
                        currentNode.setBatchRef(value);
                        break;
                    case 107:
                        currentNode.setDepth(Integer.parseInt(value));
                        break;
                    case 319:
                        currentNode.setTradeRef(value);
                        break;
                    case 325:
                        currentNode.setRegion(value);
                        break;
                    case 701:
                        currentNode.setScore(Double.parseDouble(value));
                        break;
                    case 7957:
                        currentNode.setOwner(value);
                        break;
                    case 144:
                        currentNode.setChecksum(value);
                        break;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
