/*
 * Represents one employee entry tied to a supervisor ID, parsed from JSON: IDs for the record,
 * company, employee and supervisor, the employee number and name, mobile number, status and photo
 * path. Every field has a getter and a setter; only getImgPath alters the value it returns.
 */
package com.peldania.assist.http.models.response;

import com.google.gson.annotations.SerializedName;

public class SupervisorUpdateList {
    @SerializedName("company_id")
    private String companyId;

    @SerializedName("emp_name")
    private String empName;

    /**
     * employee_id and employee_no are separate keys held as separate strings; neither is derived
     * from the other.
     */
    @SerializedName("employee_id")
    private String employeeId;

    @SerializedName("employee_no")
    private String employeeNo;

    private String id;

    @SerializedName("img_path")
    private String imgPath;

    @SerializedName("mobile_no")
    private String mobileNo;

    /**
     * Kept as the raw string from JSON; no values are checked here.
     */
    private String status;

    @SerializedName("supervisor_id")
    private String supervisorId;

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public String getId() {
        return id;
    }

    /**
     * A null or zero-length path yields a fixed default image URL, so the return is never null;
     * non-empty values pass through untouched.
     */
    public String getImgPath() {
        if (imgPath == null || imgPath.length() == 0) return "http://example.com/image.png";
        return imgPath;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getStatus() {
        return status;
    }

    public String getSupervisorId() {
        return supervisorId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupervisorId(String supervisorId) {
        this.supervisorId = supervisorId;
    }
}
