/*
 * Request body with many optional id and filter fields, all object types, so any field left unset
 * stays null, and under Gson's default settings it is left out of the JSON.
 */
package com.peldania.assist.http.models.request;

import com.google.gson.annotations.SerializedName;

public class Ids {

	/**
	 * Row, broadcast and disaster ids are Long, while the other ids are String, so the JSON
	 * carries numbers for the first group and quoted strings for the rest.
	 */
	@SerializedName("row_id")
	private Long rowId;

	/**
	 * status, id, level and location have no SerializedName and go out under their own field
	 * names.
	 */
	private String status;

	@SerializedName("broadcast_id")
    private Long broadcastId;

    @SerializedName("checkin_id")
	private String checkInId;

	private String id;

	private String level;

	private String location;

	@SerializedName("company_id")
	private String companyId;

	@SerializedName("report_incident_id")
	private String reportIncidentId;

	@SerializedName("disaster_id")
	private Long disasterId;

	@SerializedName("user_id")
	private String userId;

	@SerializedName("supervisor_id")
	private String supervisorId;

	@SerializedName("company_site_id")
	private String companySiteId;

	public String getCheckInId() {
		return checkInId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getId() {
		return id;
	}

	public String getLevel() {
		return level;
	}

	public String getLocation() {
		return location;
	}

	public String getStatus() {
		return status;
	}

	public String getSupervisorId() {
		return supervisorId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * rowId, broadcastId, companySiteId, disasterId and reportIncidentId have setters but no
	 * getters, so code here can write them but not read them back.
	 */
	public void setBroadcastId(Long broadcastId) {
		this.broadcastId = broadcastId;
	}

	public void setCheckInId(String checkInId) {
		this.checkInId = checkInId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanySiteId(String companySiteId) {
		this.companySiteId = companySiteId;
	}

	public void setDisasterId(Long disasterId) {
		this.disasterId = disasterId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setReportIncidentId(String reportIncidentId) {
		this.reportIncidentId = reportIncidentId;
	}

	public void setRowId(Long rowId) {
		this.rowId = rowId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSupervisorId(String supervisorId) {
		this.supervisorId = supervisorId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
