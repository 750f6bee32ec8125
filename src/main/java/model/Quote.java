/*
 * Mutable bean filled one column at a time through setters; it has no constructor arguments, so
 * each field stays null until its setter runs.
 */
package model;

/**
 * A quote from the quotes table, with the url of its background image when it has one.
 */
public class Quote {

    /**
     * The text shown on the quote screen and sent as the shared text.
     */
    private String quoteText;
    private String dateOfFetch;
    private String imageUrl;
    private String category;
    private String tags;
    private String author;

    public String getQuoteText() {
        return quoteText;
    }

    public void setQuoteText(String quoteText) {
        this.quoteText = quoteText;
    }

    public void setDateOfFetch(String dateOfFetch) {
        this.dateOfFetch = dateOfFetch;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
