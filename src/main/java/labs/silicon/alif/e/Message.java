/*
 * Mutable holder for a single message string, with a getter and a setter.
 */
package labs.silicon.alif.e;

public class Message {

    private String message;

    public Message() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
