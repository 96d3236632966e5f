package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.p.a_2;
import com.github.jasminb.jsonapi.p.g_2;

/**
 * Notification resource; read is deserialized but has no getter.
 */
@g_2("notification")
public class Notification {

    @a_2
    private String id;
    private String title;
    private String content;
    private Boolean read;
    private String notification_type;

    public Notification() {
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public String getTitle() {
        return title;
    }
}
