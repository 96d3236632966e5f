package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.p.a_2;
import com.github.jasminb.jsonapi.p.g_2;

/**
 * Video resource; youtube_url is optional alongside content_url.
 */
@g_2("video")
public class Video {

    @a_2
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

    public Boolean isYoutubeAvailable() {
        return youtube_url != null;
    }

}
