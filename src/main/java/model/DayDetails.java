/*
 * Immutable holder for one day's almanac values, all kept as text, plus two mutable detail strings
 * that are filled after construction through their setters.
 */
package model;

/**
 * One day's almanac row from convertcsv, in the order of its columns.
 */
public class DayDetails {

    private final String date;
    private final String place;
    private final String city;
    private final String year;
    private final String month;
    private final String dayOfMonth;
    private final String weekDay;
    private final String sunrise;
    private final String sunset;
    private final String yearName;
    private final String vedicRitu;
    private final String monthName;
    private final String ayana;
    private final String paksha;
    private final String tithi;
    private final String nakshatra;
    private final String yoga;
    private final String karana;
    private final String durmuhurtam;
    private final String varjyam;
    private final String rahuKalam;
    private final String yamagandam;
    private final String amritKalam;
    private final String gulikaiKalam;
    private final String abhijitMuhurtam;
    private final String festival;
    /**
     * Null until a setter runs; the row read for 2024-03-25 comes back with Good for celebration
     * here and an empty string, not null, in inauspDetails.
     */
    private String auspDetails;
    private String inauspDetails;

    /**
     * All 26 parameters are Strings, so swapping two still compiles and silently moves values into
     * the wrong fields; keep the argument order the same as the column order.
     */
    public DayDetails(String date, String place, String city, String year, String month,
                      String dayOfMonth, String weekDay, String sunrise, String sunset,
                      String yearName, String vedicRitu, String monthName, String ayana,
                      String paksha, String tithi, String nakshatra, String yoga, String karana,
                      String durmuhurtam, String varjyam, String rahuKalam, String yamagandam,
                      String amritKalam, String gulikaiKalam, String abhijitMuhurtam,
                      String festival) {
        this.date = date;
        this.place = place;
        this.city = city;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.weekDay = weekDay;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.yearName = yearName;
        this.vedicRitu = vedicRitu;
        this.monthName = monthName;
        this.ayana = ayana;
        this.paksha = paksha;
        this.tithi = tithi;
        this.nakshatra = nakshatra;
        this.yoga = yoga;
        this.karana = karana;
        this.durmuhurtam = durmuhurtam;
        this.varjyam = varjyam;
        this.rahuKalam = rahuKalam;
        this.yamagandam = yamagandam;
        this.amritKalam = amritKalam;
        this.gulikaiKalam = gulikaiKalam;
        this.abhijitMuhurtam = abhijitMuhurtam;
        this.festival = festival;
    }

    /**
     * The day key as stored, yyyy-MM-dd, such as 2024-03-25, the same form that getDayDetails is
     * queried with.
     */
    public String getDate() {
        return date;
    }

    /**
     * The row's tithi text, Purnima for 2024-03-25.
     */
    public String getTithi() {
        return tithi;
    }

    public String getFestival() {
        return festival;
    }

    public String getAuspDetails() {
        return auspDetails;
    }

    public void setAuspDetails(String auspDetails) {
        this.auspDetails = auspDetails;
    }

    public String getInauspDetails() {
        return inauspDetails;
    }

    public void setInauspDetails(String inauspDetails) {
        this.inauspDetails = inauspDetails;
    }
}
