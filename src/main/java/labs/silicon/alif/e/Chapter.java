/*
 * JSON:API resource of type "chapter" holding a chapter's text, media links and an optional
 * related exam, all read through getters. The has* checks and isYoutubeAvailable test only for
 * null, so an empty string still counts as present.
 */
package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

@Type("chapter")
public class Chapter {

    @Id
    private String id;
    private String name;
    private String description;
    private String content;
    private String thumbnail_url;
    private String video_url;
    /**
     * Filled from the "exam" relationship. It stays null when the chapter has none, which hasExam
     * reports.
     */
    @Relationship("exam")
    private Exam exam;
    private String pdf_url;
    private String youtube_url;
    /**
     * Boxed, so it is null when the payload omits it, and unboxing it then throws.
     */
    private Boolean free;

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public Exam getExam() {
        return exam;
    }

    public Boolean getFree() {
        return free;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getYoutube_url() {
        return youtube_url;
    }

    public Boolean hasDescription() {
        return description != null;
    }

    public Boolean hasExam() {
        return exam != null;
    }

    public Boolean hasPDF() {
        return pdf_url != null;
    }

    public Boolean hasVideo() {
        return video_url != null;
    }

    public Boolean isYoutubeAvailable() {
        return youtube_url != null;
    }
}
