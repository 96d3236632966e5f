/*
 * JSON:API "student" resource holding profile fields, the current course from the "course"
 * relationship, the enrolled courses from "enroled_courses", and a boxed paid flag. Every field is
 * read-only through getters.
 */
package labs.silicon.alif.e;

import com.github.jasminb.jsonapi.annotations.Id;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;

import java.util.List;

@Type("student")
public class Student {

    @Id
    private String id;
    private String name;
    private String email;
    private String phone;
    private String madhhab;
    private String medium;
    private String referral_code;
    /**
     * Kept as a String, not a number.
     */
    private String fee_to_be_paid;
    @Relationship("course")
    private Course course;
    @Relationship("enroled_courses")
    private List<Course> enroled_courses;
    private Boolean paid_for_current_course;

    public Student() {
    }

    /**
     * Joins the current course id and the medium with a hyphen, so course id "12" and medium
     * "english" give "12-english". It throws NullPointerException when course is null.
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
