/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.briralio.gcapp.screens.webservice.request;

public class CountryCodeReq {
}
