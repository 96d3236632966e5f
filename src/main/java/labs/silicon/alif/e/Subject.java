package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.p.a_2;
import com.github.jasminb.jsonapi.p.d_2;
import com.github.jasminb.jsonapi.p.g_2;

import java.util.List;

/**
 * Subject resource; chapters is deserialized but has no getter.
 */
@g_2("subject")
public class Subject {

    @a_2
    private String id;
    private String name;
    private String thumbnail_url;

    @d_2("chapters")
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
