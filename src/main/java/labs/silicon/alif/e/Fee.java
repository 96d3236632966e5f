/*
 * Plain fee record with amount, discount, tax and currency, plus helpers that derive a rounded
 * string in hundredths and a twelfth share.
 */
package labs.silicon.alif.e;

public class Fee {

    private double fee;
    private double discount;
    private double tax;
    private String currency;
    private double total_fee;

    public Fee() {
    }

    /**
     * Adds tax to fee, scales by 100 and rounds, leaving discount out: fee 499.5 and tax 89.91
     * give "58941".
     */
    public String feeInPaise() {
        return String.valueOf(Math.round(100 * (fee + tax)));
    }

    public String getCurrency() {
        return currency;
    }

    public double getDiscount() {
        return discount;
    }

    public double getFee() {
        return fee;
    }

    public double getTax() {
        return tax;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    /**
     * True only when fee is exactly zero.
     */
    public boolean isPaid() {
        return this.fee == 0;
    }

    /**
     * For example, a fee of 1200 yields 100.
     */
    public double monthlyFee() {
        return this.fee / 12;
    }
}
