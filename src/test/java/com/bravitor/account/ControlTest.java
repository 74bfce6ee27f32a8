/*
 * Unit checks of the sorted k=v text that signatures are built from, and of the preference write
 * that merges JSON.
 */
package com.bravitor.account;

import static org.junit.Assert.assertEquals;

import com.u8.control.PackageUtils;
import com.u8.control.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class ControlTest extends SdkTestCase {

    @Test
    public void mapToStringJoinsTheParamsInKeyOrder() {
        Map<String, Object> params = new HashMap<>();
        // Put into a HashMap in no particular order. The expected text is in key order, with the
        // integer 3 printed as 3 and ext's braces and quotes left unescaped.
        params.put("zoneId", 3);
        params.put("ext", "{\"uid\":\"7\"}");
        params.put("appID", "1001");
        assertEquals("appID=1001&ext={\"uid\":\"7\"}&zoneId=3", PackageUtils.mapToString(params));
    }

    @Test
    public void setPrefJsonNoWriteOverKeepsTheOtherEntries() throws Exception {
        // Seeded directly so that the merge starts from a known object.
        PreferenceUtils.setPrefString("account_password", "{\"1\":{\"userName\":\"first1\"}}");
        PreferenceUtils.setPrefJsonNoWriteOver("account_password", "2", new JSONObject().put("userName", "second"));
        JSONObject accounts = new JSONObject(PreferenceUtils.getPrefString("account_password", ""));
        assertEquals("first1", accounts.getJSONObject("1").getString("userName"));
        assertEquals("second", accounts.getJSONObject("2").getString("userName"));
    }
}
