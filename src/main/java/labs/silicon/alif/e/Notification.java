/*
 * JSON:API "notification" resource with a title, content and type string read through getters. Its
 * read flag is mapped from the payload but has no accessor here.
 */
package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("notification")
public class Notification {

    @Id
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
