/*
 * Empty request entity with only a no-argument constructor.
 */
package com.ralvaza.biblicallanguages.model.api.connector.entities;

public class Request {

    public Request() {

    }

}
