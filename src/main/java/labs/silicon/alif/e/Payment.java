/*
 * Write-only record pairing a payment id with a numeric course id. It offers setters but no
 * getters.
 */
package labs.silicon.alif.e;

public class Payment {

    private String payment_id;
    private Integer course_id;

    public Payment() {
    }

    public void setCourse_id(Integer course_id) {
        this.course_id = course_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }
}
