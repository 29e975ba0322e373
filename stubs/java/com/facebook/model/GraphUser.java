/* STAND-IN for the Facebook SDK 3.0 (see com.facebook.Session): a user. */
package com.facebook.model;

public class GraphUser {

    private final String id;
    private final String firstName;
    private final String lastName;

    public GraphUser(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Joins first and last names; the SDK returns the Graph API name field.
     */
    public String getName() {
        return firstName + " " + lastName;
    }
}
