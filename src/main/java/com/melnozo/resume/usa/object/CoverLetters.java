/*
 * Serializable value object holding one cover letter in three groups of fields: the recipient
 * company and its address, the sender's own details, and the letter itself. It does no validation.
 * Most strings start as null, but position, full name and LinkedIn start as empty strings, so code
 * reading a new object sees "" for those three and null for the rest. idUser ties the letter to a
 * DadosPessoais row.
 */
package com.melnozo.resume.usa.object;

import java.io.Serializable;

public class CoverLetters implements Serializable {

    private int id;
    /**
     * Owner id; DadosPessoais.duplicar overwrites it with the new resume's id when copying
     * letters.
     */
    private int idUser;
    /**
     * Recipient block: company, department, contact name and company address, each a free string.
     */
    private String company;
    private String department;
    private String recipientName;
    private String companyStreetAddress;
    private String companyCity;
    private String companyState;
    private String companyZipCode;
    private String companyCountry;
    /**
     * Sender block. These three default to "" while the sender's phone, email and address default
     * to null.
     */
    private String mydetailsPosition = "";
    private String mydetailsFullName = "";
    /**
     * No default, so a new object returns null here until set.
     */
    private String mydetailsPhoneNumber;
    private String mydetailsLinkedin = "";
    /**
     * The sender's email and the address fields that follow all start as null.
     */
    private String mydetailsEmail;
    private String mydetailsStreetAddress;
    private String mydetailsCity;
    private String mydetailsState;
    private String mydetailsZipCode;
    private String mydetailsCountry;
    /**
     * Letter body: subject, date kept as text, and the content itself.
     */
    private String letterContentSubject;
    private String letterContentDate;
    /**
     * No length limit is applied here; the content is stored as given.
     */
    private String letterContentContent;

    /**
     * Leaves every field at its initializer, so only the three sender fields start non-null.
     */
    public CoverLetters() {

    }

    public int getId() {
        return id;
    }

    /**
     * A new object holds 0 until an id is set.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getIdUser() {
        return idUser;
    }

    /**
     * Any int is accepted; nothing here checks that a DadosPessoais with this id exists.
     */
    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    /**
     * Returns null for a new object, since company has no initializer.
     */
    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getCompanyStreetAddress() {
        return companyStreetAddress;
    }

    public void setCompanyStreetAddress(String companyStreetAddress) {
        this.companyStreetAddress = companyStreetAddress;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }

    public String getCompanyState() {
        return companyState;
    }

    public void setCompanyState(String companyState) {
        this.companyState = companyState;
    }

    public String getCompanyZipCode() {
        return companyZipCode;
    }

    public void setCompanyZipCode(String companyZipCode) {
        this.companyZipCode = companyZipCode;
    }

    public String getCompanyCountry() {
        return companyCountry;
    }

    public void setCompanyCountry(String companyCountry) {
        this.companyCountry = companyCountry;
    }

    /**
     * Returns "" for a new object; calling the setter with null replaces the default with null.
     */
    public String getMydetailsPosition() {
        return mydetailsPosition;
    }

    public void setMydetailsPosition(String mydetailsPosition) {
        this.mydetailsPosition = mydetailsPosition;
    }

    public String getMydetailsFullName() {
        return mydetailsFullName;
    }

    /**
     * Setting null here removes the empty-string default, and getMydetailsFullName then returns
     * null.
     */
    public void setMydetailsFullName(String mydetailsFullName) {
        this.mydetailsFullName = mydetailsFullName;
    }

    public String getMydetailsPhoneNumber() {
        return mydetailsPhoneNumber;
    }

    public void setMydetailsPhoneNumber(String mydetailsPhoneNumber) {
        this.mydetailsPhoneNumber = mydetailsPhoneNumber;
    }

    /**
     * Same default rule as position and full name: "" until set.
     */
    public String getMydetailsLinkedin() {
        return mydetailsLinkedin;
    }

    public void setMydetailsLinkedin(String mydetailsLinkedin) {
        this.mydetailsLinkedin = mydetailsLinkedin;
    }

    public String getMydetailsEmail() {
        return mydetailsEmail;
    }

    public void setMydetailsEmail(String mydetailsEmail) {
        this.mydetailsEmail = mydetailsEmail;
    }

    public String getMydetailsStreetAddress() {
        return mydetailsStreetAddress;
    }

    public void setMydetailsStreetAddress(String mydetailsStreetAddress) {
        this.mydetailsStreetAddress = mydetailsStreetAddress;
    }

    public String getMydetailsCity() {
        return mydetailsCity;
    }

    public void setMydetailsCity(String mydetailsCity) {
        this.mydetailsCity = mydetailsCity;
    }

    public String getMydetailsState() {
        return mydetailsState;
    }

    public void setMydetailsState(String mydetailsState) {
        this.mydetailsState = mydetailsState;
    }

    public String getMydetailsZipCode() {
        return mydetailsZipCode;
    }

    public void setMydetailsZipCode(String mydetailsZipCode) {
        this.mydetailsZipCode = mydetailsZipCode;
    }

    public String getMydetailsCountry() {
        return mydetailsCountry;
    }

    /**
     * Sender's country; like the company's country it is free text.
     */
    public void setMydetailsCountry(String mydetailsCountry) {
        this.mydetailsCountry = mydetailsCountry;
    }

    public String getLetterContentSubject() {
        return letterContentSubject;
    }

    public void setLetterContentSubject(String letterContentSubject) {
        this.letterContentSubject = letterContentSubject;
    }

    /**
     * The date comes back exactly as stored; nothing here formats or checks it.
     */
    public String getLetterContentDate() {
        return letterContentDate;
    }

    public void setLetterContentDate(String letterContentDate) {
        this.letterContentDate = letterContentDate;
    }

    public String getLetterContentContent() {
        return letterContentContent;
    }

    public void setLetterContentContent(String letterContentContent) {
        this.letterContentContent = letterContentContent;
    }

    @Override
    public String toString() {
        // Each string is quoted. Unset fields print as null, except the three that default to "",
        // which print as ''.
        return "CoverLetters{" +
                "id=" + id +
                ", idUser=" + idUser +
                ", company='" + company + '\'' +
                ", department='" + department + '\'' +
                ", recipientName='" + recipientName + '\'' +
                ", companyStreetAddress='" + companyStreetAddress + '\'' +
                ", companyCity='" + companyCity + '\'' +
                ", companyState='" + companyState + '\'' +
                ", companyZipCode='" + companyZipCode + '\'' +
                ", companyCountry='" + companyCountry + '\'' +
                ", mydetailsPosition='" + mydetailsPosition + '\'' +
                ", mydetailsFullName='" + mydetailsFullName + '\'' +
                ", mydetailsPhoneNumber='" + mydetailsPhoneNumber + '\'' +
                ", mydetailsLinkedin='" + mydetailsLinkedin + '\'' +
                ", mydetailsEmail='" + mydetailsEmail + '\'' +
                ", mydetailsStreetAddress='" + mydetailsStreetAddress + '\'' +
                ", mydetailsCity='" + mydetailsCity + '\'' +
                ", mydetailsState='" + mydetailsState + '\'' +
                ", mydetailsZipCode='" + mydetailsZipCode + '\'' +
                ", mydetailsCountry='" + mydetailsCountry + '\'' +
                ", letterContentSubject='" + letterContentSubject + '\'' +
                ", letterContentDate='" + letterContentDate + '\'' +
                ", letterContentContent='" + letterContentContent + '\'' +
                '}';
    }

}
