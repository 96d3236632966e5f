/*
 * JSON:API "video" resource with a name, description, content url, thumbnail url and an optional
 * YouTube url.
 */
package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("video")
public class Video {

    @Id
    private String id;
    private String name;
    private String description;
    private String content_url;
    private String thumbnail_url;
    private String youtube_url;

    public Video() {
    }

    public String getContent_url() {
        return content_url;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getYoutube_url() {
        return youtube_url;
    }

    /**
     * Only tests for null, so an empty youtube_url still reports true.
     */
    public Boolean isYoutubeAvailable() {
        return youtube_url != null;
    }

}
