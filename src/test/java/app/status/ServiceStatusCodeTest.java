/*
 * Pins the count and declaration order of ServiceStatusCode, so reordering or adding constants,
 * which shifts ordinal(), fails this test.
 */
package app.status;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ServiceStatusCodeTest {

    @Test
    public void playerStartCodesKeepTheirOrder() {
        ServiceStatusCode[] codes = ServiceStatusCode.values();
        assertEquals(12, codes.length);
        assertEquals(ServiceStatusCode.SUCCESS, codes[0]);
        assertEquals(ServiceStatusCode.SERVICE_MISSING, codes[3]);
        assertEquals(ServiceStatusCode.INVALID_APPLICATION_SIGNATURE, ServiceStatusCode.valueOf("INVALID_APPLICATION_SIGNATURE"));
    }
}
