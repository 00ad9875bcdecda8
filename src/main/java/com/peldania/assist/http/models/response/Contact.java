/*
 * Holds one contact entry that Gson parses. Its numbers arrive as a nested ContactNo object under
 * contact_no. The header, headerName, starred and logo fields have no annotation, so Gson fills
 * them only from keys spelled like the field names. equals and hashCode make two instances with
 * the same id and name interchangeable in hash-based collections. getLogo supplies a fixed URL
 * when no logo is set.
 */
package com.peldania.assist.http.models.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Model for contact object
 * </p>
 */
public class Contact {

    @SerializedName("id")
    private String contactId;

    /**
     * A nested object whose two number lists come from its own JSON arrays. It is null when the
     * contact_no key is absent.
     */
    @SerializedName("contact_no")
    private ContactNo contactNo;

    private boolean header;

    private String headerName;

    private String landlineNos;

    private String logo;

    private String mobileNos;

    @SerializedName("contact_name")
    private String name;

    private boolean starred;

    /**
     * Two contacts are equal when both contactId and name match, a null matching only null (as in
     * header items). hashCode uses contactId alone, which stays consistent because equal contacts
     * always share an id.
     */
    @Override
    public boolean equals(Object object) {
        boolean sameSame = false;

        if (object instanceof Contact) {
            Contact contact = (Contact) object;
            // TextUtils.equals treats two nulls as equal. So id "7" with name "A" equals another
            // id "7" with name "A", but not id "7" with name "B".
            sameSame = TextUtils.equals(this.contactId, contact.getContactId()) && TextUtils.equals(this.name, contact.getName());
        }

        return sameSame;
    }

    public String getContactId() {
        return contactId;
    }

    public ContactNo getContactNo() {
        return contactNo;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getLandlineNos() {
        return landlineNos;
    }

    public String getLogo() {
        // Null and "" both give the fixed URL, so callers always get a non-empty string.
        if(logo ==null || logo.isEmpty()) {
            return "http://example.com/image.png";
        }else
            return logo;
    }

    public String getMobileNos() {
        return mobileNos;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, with a null id giving 0. This keeps the hash-based collections above
        // working, since equal contacts have equal ids.
        return contactId == null ? 0 : contactId.hashCode();
    }

    public boolean isHeader() {
        return header;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactNo(ContactNo contactNo) {
        this.contactNo = contactNo;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public void setLandlineNos(String landlineNos) {
        this.landlineNos = landlineNos;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMobileNos(String mobileNos) {
        this.mobileNos = mobileNos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }
}
