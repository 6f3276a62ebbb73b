/*
 * A plain mutable holder with no checks: the code that reads the reply creates one and sets each
 * field, and later code reads the id, balance and currency symbol through the getters.
 */
package net.pelnotix.android.pricemix.shared.businessentities;

/**
 * A bank account of the client, as read from the bank accounts reply.
 */
public class BankAccount {

    /**
     * BANK_ACCOUNT is the only constant; accountType stays null until setAccountType is called.
     */
    public enum AccountType {
        BANK_ACCOUNT
    }

    private String accountId;
    private AccountType accountType;
    /**
     * Unset, balance reads 0.0, the same as a zero balance.
     */
    private double balance;
    private String fxSymbol;
    private double fxRate;
    private String rateCategory;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getFxSymbol() {
        return fxSymbol;
    }

    public void setFxSymbol(String fxSymbol) {
        this.fxSymbol = fxSymbol;
    }

    public void setFxRate(double fxRate) {
        this.fxRate = fxRate;
    }

    public void setRateCategory(String rateCategory) {
        this.rateCategory = rateCategory;
    }
}
