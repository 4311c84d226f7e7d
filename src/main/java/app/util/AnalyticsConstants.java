/*
 * Analytics names as string constants. PAGE_VISIT_EVENT, pageVisit and logTag all hold the value
 * of PAGE_VISIT, so changing PAGE_VISIT changes all four.
 */
package app.util;

/**
 * Event and screen names sent to analytics.
 */
public class AnalyticsConstants {
    public static final String PAGE_VISIT = "page_visit";
    public static final String PAGE_VISIT_EVENT = PAGE_VISIT;
    public static final String pageVisit = PAGE_VISIT;
    public static final String logTag = PAGE_VISIT;
    public static final String SIGN_IN_SCREEN = "sign_in_screen";
    public static final String LOYALTY_DASHBOARD = "loyalty_dashboard";
    public static final String fnb_page = "fnb_page";
}
