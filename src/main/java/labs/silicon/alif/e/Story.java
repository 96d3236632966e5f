package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.p.a_2;
import com.github.jasminb.jsonapi.p.g_2;

/**
 * Story resource with thumbnail and background image URLs.
 */
@g_2("story")
public class Story {

    @a_2
    private String id;
    private String title;
    private String content;
    private String thumbnail_url;
    private String background_url;

    public Story() {
    }

    public String getBackground_url() {
        return background_url;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getTitle() {
        return title;
    }
}
