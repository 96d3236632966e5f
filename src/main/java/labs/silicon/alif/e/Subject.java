/*
 * JSON:API "subject" resource with an id, name and thumbnail url, plus chapters taken from the
 * "chapters" relationship, which has no getter here.
 */
package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

import java.util.List;

@Type("subject")
public class Subject {

    @Id
    private String id;
    private String name;
    private String thumbnail_url;

    @Relationship("chapters")
    private List<Chapter> chapters;

    public Subject() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
