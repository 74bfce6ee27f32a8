package com.shuyou.sdk.core.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the channel SDK's role: keeps what is set in fields.
 */
public class SYRoleInfo {
    public final Map<String, String> fields = new LinkedHashMap<>();

    public void setRoleId(String roleId) {
        fields.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        fields.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        fields.put("roleLevel", roleLevel);
    }

    public void setServerId(String serverId) {
        fields.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        fields.put("serverName", serverName);
    }

    public void setRoleCreateTime(String roleCreateTime) {
        fields.put("roleCreateTime", roleCreateTime);
    }

    public void setFightValue(String fightValue) {
        fields.put("fightValue", fightValue);
    }

    public void setMoneyNum(String moneyNum) {
        fields.put("moneyNum", moneyNum);
    }

    public void setVip(String vip) {
        fields.put("vip", vip);
    }

    public void setRoleLevelTime(String roleLevelTime) {
        fields.put("roleLevelTime", roleLevelTime);
    }

    public void setPartyId(String partyId) {
        fields.put("partyId", partyId);
    }

    public void setPartyName(String partyName) {
        fields.put("partyName", partyName);
    }

    public void setPartyRoleId(String partyRoleId) {
        fields.put("partyRoleId", partyRoleId);
    }

    public void setPartyRoleName(String partyRoleName) {
        fields.put("partyRoleName", partyRoleName);
    }

    public void setGender(String gender) {
        fields.put("gender", gender);
    }

    public void setProfessionId(String professionId) {
        fields.put("professionId", professionId);
    }

    public void setProfession(String profession) {
        fields.put("profession", profession);
    }

    public void setFriendList(String friendList) {
        fields.put("friendList", friendList);
    }

    public void setAttach(String attach) {
        fields.put("attach", attach);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
