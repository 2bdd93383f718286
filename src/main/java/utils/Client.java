/*
 * Plain holder for a client key with sender name, company, email, phone and a title, which the
 * constructor sets together and each getter and setter reads or replaces one at a time.
 */
package utils;

public class Client {

	/**
	 * Fields default to null and are package-private, so other classes in utils can also read and
	 * write them directly.
	 */
	String ClientKey=null;
	String SenderName=null;
	String SenderCompany=null;
	String SenderEmail=null;
	String SenderPhone=null;
	String Title=null;
	
		
	/**
	 * Stores each argument exactly as given, with no null or format checks.
	 */
	public Client(String clientKey, String senderName, String senderCompany,
			String senderEmail, String senderPhone,
			String title) {
		super();
		ClientKey = clientKey;
		SenderName = senderName;
		SenderCompany = senderCompany;
		SenderEmail = senderEmail;
		SenderPhone = senderPhone;
		Title = title;
		
	}
	public String getClientKey() {
		return ClientKey;
	}
	public void setClientKey(String clientKey) {
		ClientKey = clientKey;
	}
	public String getSenderName() {
		return SenderName;
	}
	public void setSenderName(String senderName) {
		SenderName = senderName;
	}
	public String getSenderCompany() {
		return SenderCompany;
	}
	public void setSenderCompany(String senderCompany) {
		SenderCompany = senderCompany;
	}
	public String getSenderEmail() {
		return SenderEmail;
	}
	public void setSenderEmail(String senderEmail) {
		SenderEmail = senderEmail;
	}
	public String getSenderPhone() {
		return SenderPhone;
	}
	public void setSenderPhone(String senderPhone) {
		SenderPhone = senderPhone;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	
	
}
