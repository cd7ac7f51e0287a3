/*
 * Holds one AC line segment's grounding state as built by DoTagAll.getACLineSet: the segment id,
 * name and base-voltage id, plus for each end the station, token time and knife switch code.
 * Setters store values as given. Some getters replace null with a fixed text so callers can
 * compare strings without null checks.
 */
package syrilia.alarm;

public class EarthingKnifeSwitchBean {
    /**
     * Fields prefixed i or ist describe one end and those prefixed j or jst the other.
     * getACLineSet fills each side on its own, so one side can stay null.
     */
    private String ist_id = null;
    private String jst_id = null;
    private String name = null;
    private String itime = null;
    private String jtime = null;
    private String iKnifeSwitchCode = null;
    private String jKnifeSwitchCode = null;
    private String id = null;
    private String bv_id = null;
    private String ist_point = null;
    private String jst_point = null;

    /**
     * Returns the word "empty" when unset, not "", unlike the station-id getters.
     */
    public String getIst_point() {
        if (ist_point == null) {
            return "empty";
        }
        return ist_point;
    }

    public void setIst_point(String ist_point) {
        this.ist_point = ist_point;
    }

    public String getJst_point() {
        if (jst_point == null) {
            return "empty";
        }
        return jst_point;
    }

    public void setJst_point(String jst_point) {
        this.jst_point = jst_point;
    }

    public String getBv_id() {
        return bv_id;
    }

    public void setBv_id(String bv_id) {
        this.bv_id = bv_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItime() {
        return itime;
    }

    public void setItime(String itime) {
        this.itime = itime;
    }

    public String getJtime() {
        return jtime;
    }

    public void setJtime(String jtime) {
        this.jtime = jtime;
    }

    public String getiKnifeSwitchCode() {
        return iKnifeSwitchCode;
    }

    public void setiKnifeSwitchCode(String iKnifeSwitchCode) {
        this.iKnifeSwitchCode = iKnifeSwitchCode;
    }

    public String getjKnifeSwitchCode() {
        return jKnifeSwitchCode;
    }

    public void setjKnifeSwitchCode(String jKnifeSwitchCode) {
        this.jKnifeSwitchCode = jKnifeSwitchCode;
    }

    /**
     * Null comes back as "". doKnifeSwitchTag therefore treats an unset side the same as an empty
     * station ID and skips that tag.
     */
    public String getIst_id() {
        if (ist_id == null) {
            return "";
        }
        return ist_id;
    }

    public void setIst_id(String ist_id) {
        this.ist_id = ist_id;
    }

    /**
     * Same null-to-"" rule as getIst_id, applied to the j side.
     */
    public String getJst_id() {
        if (jst_id == null) {
            return "";
        }
        return jst_id;
    }

    public void setJst_id(String jst_id) {
        this.jst_id = jst_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
