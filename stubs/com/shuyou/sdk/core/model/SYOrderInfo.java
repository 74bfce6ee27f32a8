package com.shuyou.sdk.core.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the channel SDK's order: keeps what is set in fields.
 */
public class SYOrderInfo {
    public final Map<String, String> fields = new LinkedHashMap<>();

    public void setUid(String uid) {
        fields.put("uid", uid);
    }

    public void setAppId(String appId) {
        fields.put("appId", appId);
    }

    public void setServerId(String serverId) {
        fields.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        fields.put("serverName", serverName);
    }

    public void setRoleId(String roleId) {
        fields.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        fields.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        fields.put("roleLevel", roleLevel);
    }

    public void setCpOrderId(String cpOrderId) {
        fields.put("cpOrderId", cpOrderId);
    }

    public void setMoney(String money) {
        fields.put("money", money);
    }

    public void setProductId(String productId) {
        fields.put("productId", productId);
    }

    public void setProductName(String productName) {
        fields.put("productName", productName);
    }

    public void setProductDesc(String productDesc) {
        fields.put("productDesc", productDesc);
    }

    public void setCount(String count) {
        fields.put("count", count);
    }

    public void setQuantifier(String quantifier) {
        fields.put("quantifier", quantifier);
    }

    public void setTime(String time) {
        fields.put("time", time);
    }

    public void setExtString(String extString) {
        fields.put("extString", extString);
    }
}
