package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.p.a_2;
import com.github.jasminb.jsonapi.p.d_2;
import com.github.jasminb.jsonapi.p.g_2;

import java.util.List;

/**
 * Student resource; course and enroled_courses are JSON:API relationships.
 */
@g_2("student")
public class Student {

    @a_2
    private String id;
    private String name;
    private String email;
    private String phone;
    private String madhhab;
    private String medium;
    private String referral_code;
    private String fee_to_be_paid;
    @d_2("course")
    private Course course;
    @d_2("enroled_courses")
    private List<Course> enroled_courses;
    private Boolean paid_for_current_course;

    public Student() {
    }

    /**
     * Throws when course is null; e.g. course 12 with medium "en" gives "12-en".
     */
    public String getClassName() {
        return String.format("%s-%s", course.getId(), medium);
    }

    public Course getCourse() {
        return course;
    }

    public String getEmail() {
        return email;
    }

    public String getFee_to_be_paid() {
        return fee_to_be_paid;
    }

    public String getId() {
        return id;
    }

    public String getMadhhab() {
        return madhhab;
    }

    public String getMedium() {
        return medium;
    }

    public String getName() {
        return name;
    }

    /**
     * May be null, which breaks callers that unbox it, such as SessionManager.setPaidUser.
     */
    public Boolean getPaid_for_current_course() {
        return paid_for_current_course;
    }

    public String getPhone() {
        return phone;
    }

    public String getReferral_code() {
        return referral_code;
    }
}
