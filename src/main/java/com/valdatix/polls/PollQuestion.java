/*
 * Holds one record of poll or survey data in a single serializable type that can nest lists of
 * itself. Each of the five constructors fills its own group of fields: item label and keys; two
 * mapping keys; a count, answer and question; a full question with answer and map lists; or a bare
 * list. Every field a constructor skips stays null or zero until its setter is called. Instances
 * sort by SEL_SortOrder and then by question text.
 */
package com.valdatix.polls;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Only SEL_SortOrder and question decide the ordering, so two objects that differ in every other
 * field compare as 0, and a sorted set would keep just one of them.
 */
public class PollQuestion implements Serializable,Comparable<PollQuestion> {

	/**
	 * A fixed value lets instances serialized earlier still deserialize after changes to the class
	 * that Java serialization treats as compatible.
	 */
	private static final long serialVersionUID = -4803814100771287535L;
	String question=null;
	/**
	 * Like answerObject and MapObject, this list is stored by reference as passed in, so changes
	 * the caller makes to the list show through this object.
	 */
	ArrayList<PollQuestion> pollquestion = null;
	
	String SEI_Label = null;
	/**
	 * This order is separate from SEL_SortOrder, and compareTo never reads it.
	 */
	int SEI_SortOrder = 0;
	String SEI_SurveyElementItemKEY = null;
	String SEI_SurveyElementKEY = null;
	
	ArrayList<PollQuestion> answerObject = null;
	
	String sMA_SurveyMappingKEY=null;
	String CSU_Title = null;
	/**
	 * The count is kept as text and is never parsed here.
	 */
	String count = null;
	String Answer = null;
	ArrayList<PollQuestion> MapObject = null;
	String CSU_ClientSurveyKEY = null;
	/**
	 * Stays 0 unless the nine-argument constructor or setSEL_SortOrder sets it, so objects built
	 * any other way all tie and fall through to the question text in compareTo.
	 */
	int SEL_SortOrder=0;
	String sMA_ClientSurveyKEY=null;
	
	String questionKey=null;
	String LSE_SurveyElementTypeName=null;
	
	/**
	 * Leaves question null and SEL_SortOrder 0, so comparing two objects built this way always
	 * reaches the text comparison and throws NullPointerException.
	 */
	public PollQuestion(String SEI_Label, int SEI_SortOrder,
			String SEI_SurveyElementItemKEY, String SEI_SurveyElementKEY) {
		this.SEI_Label = SEI_Label;
		this.SEI_SortOrder = SEI_SortOrder;
		this.SEI_SurveyElementItemKEY = SEI_SurveyElementItemKEY;
		this.SEI_SurveyElementKEY = SEI_SurveyElementKEY;
	}

	/**
	 * Sets just the two mapping keys, so question is null and sorting these objects fails on the
	 * text comparison.
	 */
	public PollQuestion(String sMA_SurveyMappingKEY,String sMA_ClientSurveyKEY) {
		this.sMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
		this.sMA_ClientSurveyKEY = sMA_ClientSurveyKEY;
	}
	
	/**
	 * Sets question, so these objects can be sorted, though they all tie at SEL_SortOrder 0 and
	 * are ordered by question text alone.
	 */
	public PollQuestion(String count, String Answer, String question) {
		this.count = count;
		this.Answer = Answer;
		this.question = question;
	}

	/**
	 * The only constructor that sets SEL_SortOrder, questionKey and the element type name.
	 */
	public PollQuestion (String question, String questionKey, String LSE_SurveyElementTypeName,
			ArrayList<PollQuestion> answerObject, String sMA_SurveyMappingKEY, String CSU_Title, 
			ArrayList<PollQuestion> MapObject, String CSU_ClientSurveyKEY, int SEL_SortOrder) {
		this.question = question;
		this.questionKey = questionKey;
		this.LSE_SurveyElementTypeName = LSE_SurveyElementTypeName;
		this.answerObject = answerObject;
		this.sMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
		this.CSU_Title = CSU_Title;
		this.MapObject = MapObject;
		this.CSU_ClientSurveyKEY = CSU_ClientSurveyKEY;
		this.SEL_SortOrder = SEL_SortOrder;
	}
	
	/**
	 * Wraps a list and sets nothing else, so question stays null.
	 */
	public PollQuestion (ArrayList<PollQuestion> pollquestion) {
		this.pollquestion = pollquestion;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getAnswer() {
		return Answer;
	}

	public void setAnswer(String answer) {
		Answer = answer;
	}

	public String getCSU_Title() {
		return CSU_Title;
	}

	public void setCSU_Title(String cSU_Title) {
		CSU_Title = cSU_Title;
	}

	public int getSEL_SortOrder() {
		return SEL_SortOrder;
	}

	public void setSEL_SortOrder(int sEL_SortOrder) {
		SEL_SortOrder = sEL_SortOrder;
	}

	public String getCSU_ClientSurveyKEY() {
		return CSU_ClientSurveyKEY;
	}

	public void setCSU_ClientSurveyKEY(String cSU_ClientSurveyKEY) {
		CSU_ClientSurveyKEY = cSU_ClientSurveyKEY;
	}

	public ArrayList<PollQuestion> getMapObject() {
		return MapObject;
	}

	public void setMapObject(ArrayList<PollQuestion> mapObject) {
		MapObject = mapObject;
	}

	public String getsMA_SurveyMappingKEY() {
		return sMA_SurveyMappingKEY;
	}

	public void setsMA_SurveyMappingKEY(String sMA_SurveyMappingKEY) {
		this.sMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
	}

	public String getsMA_ClientSurveyKEY() {
		return sMA_ClientSurveyKEY;
	}

	public void setsMA_ClientSurveyKEY(String sMA_ClientSurveyKEY) {
		this.sMA_ClientSurveyKEY = sMA_ClientSurveyKEY;
	}

	public ArrayList<PollQuestion> getAnswerObject() {
		return answerObject;
	}

	public void setAnswerObject(ArrayList<PollQuestion> answerObject) {
		this.answerObject = answerObject;
	}

	public String getSEI_Label() {
		return SEI_Label;
	}

	public void setSEI_Label(String sEI_Label) {
		SEI_Label = sEI_Label;
	}

	public int getSEI_SortOrder() {
		return SEI_SortOrder;
	}

	public void setSEI_SortOrder(int sEI_SortOrder) {
		SEI_SortOrder = sEI_SortOrder;
	}

	public String getSEI_SurveyElementItemKEY() {
		return SEI_SurveyElementItemKEY;
	}

	public void setSEI_SurveyElementItemKEY(String sEI_SurveyElementItemKEY) {
		SEI_SurveyElementItemKEY = sEI_SurveyElementItemKEY;
	}

	public String getSEI_SurveyElementKEY() {
		return SEI_SurveyElementKEY;
	}

	public void setSEI_SurveyElementKEY(String sEI_SurveyElementKEY) {
		SEI_SurveyElementKEY = sEI_SurveyElementKEY;
	}

	public ArrayList<PollQuestion> getPollquestion() {
		return pollquestion;
	}

	public void setPollquestion(ArrayList<PollQuestion> pollquestion) {
		this.pollquestion = pollquestion;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestionKey() {
		return questionKey;
	}

	public void setQuestionKey(String questionKey) {
		this.questionKey = questionKey;
	}

	public String getLSE_SurveyElementTypeName() {
		return LSE_SurveyElementTypeName;
	}

	public void setLSE_SurveyElementTypeName(String lSE_SurveyElementTypeName) {
		LSE_SurveyElementTypeName = lSE_SurveyElementTypeName;
	}

	/**
	 * Both sides need non-null question text whenever the sort orders tie.
	 * Otherwise toString throws NullPointerException.
	 */
	@Override
	public int compareTo(PollQuestion pollQues) {
		// Zero here means the order is still undecided, so a tied sort order falls through to
		// the text comparison.
		int SEL_SortOrderComparisonResult=0;
		
		//-1 (no sort order) compares as a number too, so it sorts first
		if (getSEL_SortOrder() != pollQues.getSEL_SortOrder())
			SEL_SortOrderComparisonResult = Integer.valueOf(getSEL_SortOrder()).compareTo(pollQues.getSEL_SortOrder());
		
		//if we have identical sortOrder, then compare by question
		if (SEL_SortOrderComparisonResult == 0)
			SEL_SortOrderComparisonResult = getQuestion().toString().compareTo(pollQues.getQuestion().toString());
		
		// Example: with sort orders 2 and 5 the result is -1 and the text is never read; with both
		// at 4 and questions "Age" and "Name", String.compareTo returns 'A' minus 'N', which is
		// -13, so "Age" sorts first.
		return SEL_SortOrderComparisonResult;
	}

}
