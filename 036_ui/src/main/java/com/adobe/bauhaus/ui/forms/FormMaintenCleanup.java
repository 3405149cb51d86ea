/*
 * Holds the options for cleaning up a project's revisions, by date or by revision count, and
 * checks the chosen date. setDate parses a "day.month.year" string into the revdate calendar and
 * records whether parsing failed. If no text has been set, getDate formats the calendar back in
 * the same form. validate rejects a date later than now, and also rejects an unparsable date when
 * filtering by date. reset puts every field back to its default before Struts fills the form.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.ui.data.Constants;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class FormMaintenCleanup extends AbstractValidatorForm implements
        Constants {

    private String projectname = "";
    private boolean byDate = false;
    /**
     * Starts at the current moment; the constructor then clears its hour, minute and second
     * fields.
     */
    private Calendar revdate = Calendar.getInstance();
    private String date = null;
    private boolean dateInvalid = false;
    private boolean byNumber = false;
    private int revisionCount = 0;

    public FormMaintenCleanup() {
        super();
        revdate.clear(Calendar.HOUR_OF_DAY);
        revdate.clear(Calendar.MINUTE);
        revdate.clear(Calendar.SECOND);
    }

    public String getProjectname() {
        return projectname;
    }

    public boolean isByDate() {
        return byDate;
    }

    public Date getRevDate() {
        return revdate != null ? revdate.getTime() : null;
    }

    public String getDate() {
        // With no text from the request, formats the calendar as day.month.year with no leading
        // zeros, adding one to the zero-based month, so day 5 with MONTH 2 gives "5.3." followed
        // by the year. The result is cached in date.
        if (date == null) {
            int value = revdate.get(Calendar.DAY_OF_MONTH);
            date = String.valueOf(value);
            value = revdate.get(Calendar.MONTH) + 1;
            date = date + "." + value + ".";
            value = revdate.get(Calendar.YEAR);
            date += value;
        }
        return date;
    }

    public boolean isByNumber() {
        return byNumber;
    }

    public int getRevisionCount() {
        return revisionCount;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public void setByDate(boolean byDate) {
        this.byDate = byDate;
    }

    public void setDate(String date) {
        // The input must be "d.m.y" with three numeric tokens; anything else is
        // recorded as an invalid date and reported by validate.
        try {
            StringTokenizer st = new StringTokenizer(date, ".");
            int day = Integer.parseInt(st.nextToken());
            // Calendar months are zero-based, so an input month of 3 is stored as MONTH 2.
            int month = Integer.parseInt(st.nextToken()) - 1;
            int year = Integer.parseInt(st.nextToken());
            // A Calendar from getInstance is lenient by default, so an out-of-range value such as
            // day 32 rolls over into the next month instead of failing.
            revdate.set(year, month, day);
            dateInvalid = false;
        } catch (RuntimeException e) {
            // Reached on a non-numeric part, on fewer than three parts, or on null input; revdate
            // then keeps its previous value. Any parts after the third are ignored.
            dateInvalid = true;
        }
        // The raw text is kept even when it is invalid, so getDate returns what the user typed.
        this.date = date;
    }

    public void setByNumber(boolean byNumber) {
        this.byNumber = byNumber;
    }

    public void setRevisionCount(int revisionCount) {
        this.revisionCount = revisionCount;
    }

    /*
     * (non-Javadoc)
     *
     * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping,
     *      javax.servlet.http.HttpServletRequest)
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        super.reset(mapping, request);
        this.byDate = false;
        this.byNumber = false;
        this.projectname = "";
        this.date = null;
        this.dateInvalid = false;
        // A new calendar here keeps the current time of day, while the constructor cleared the
        // time fields.
        this.revdate = Calendar.getInstance();
        // The count is 1 after reset, while a newly created form starts at 0.
        this.revisionCount = 1;

    }

    /*
     * (non-Javadoc)
     *
     * @see com.adobe.bauhaus.ui.forms.AbstractValidatorForm#validate(org.apache.struts.action.ActionMapping,
     *      org.apache.struts.action.ActionErrors,
     *      javax.servlet.http.HttpServletRequest)
     */
    public void validate(ActionMapping mapping, ActionErrors errors,
            HttpServletRequest request) {
        // A revdate later than now is rejected even when byDate is false, whereas an unparsable
        // date counts only when filtering by date.
        Calendar now = Calendar.getInstance();
        // Revdate must before now
        if (now.before(revdate) || (byDate && dateInvalid)) {
            errors.add("date", new ActionError("formPrefs.dateerror"));
            // The base class has already stored this same errors object under this session key, so
            // the call repeats that assignment.
            request.getSession()
                    .setAttribute("org.apache.struts.action.ERROR", errors);
        }

    }

}
