/*
 * JSON:API "story" resource exposing a title, content, and thumbnail and background image urls
 * through read-only getters. The public no-argument constructor lets the converter create
 * instances before it populates their fields.
 */
package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("story")
public class Story {

    @Id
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
