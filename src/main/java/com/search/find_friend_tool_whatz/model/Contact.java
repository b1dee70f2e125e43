package com.search.find_friend_tool_whatz.model;

/**
 * One phone row of a contact: the contact id that ContactRepository's delete and star calls take,
 * its display name, its number and whether it is starred.
 */
public class Contact {
    private long id;
    private String name;
    private String number;
    private boolean favorite;

    public Contact(long id, String name, String number, boolean favorite) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.favorite = favorite;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
