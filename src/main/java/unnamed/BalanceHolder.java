/*
 * Holds one mutable long balance, set directly or through the setter.
 */
package unnamed;

public class BalanceHolder {
    public long balance;

    public void setBalance(long balance) {
        this.balance = balance;
    }
}
