/*
 * Immutable event record: a date key, a heading and a description, all set once in the
 * constructor.
 */
package model;

/**
 * An event stored for a date.
 */
public class Event {

    /**
     * A yyyyMMdd day key followed by a time, such as 202412311900, so a key prefix picks out one
     * day or a whole year.
     */
    private final String eventDate;
    private final String eventHeading;
    private final String eventDescription;

    public Event(String eventDate, String eventHeading, String eventDescription) {
        this.eventDate = eventDate;
        this.eventHeading = eventHeading;
        this.eventDescription = eventDescription;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventHeading() {
        return eventHeading;
    }

    public String getEventDescription() {
        return eventDescription;
    }
}
