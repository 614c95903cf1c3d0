/*
 * Holds the body of a class definition. Different constructors fill different groups of fields.
 * One group covers a base class name with modifications and a composition. Another covers a short
 * definition with flow/stream, variability, input/output prefixes and array subscripts. The rest
 * cover a named composition or a named body with an annotation. Fields a constructor does not set
 * stay null, so readers must check for null on anything outside the group that was filled. name,
 * comment, annotation and the positions are protected so that subclasses such as
 * ASTEnumerationContent can print them directly.
 */
package com.lorbezo.modelica.ast.structure;

import com.lorbezo.modelica.ast.component.ASTFlowStream;
import com.lorbezo.modelica.ast.component.ASTInputOutput;
import com.lorbezo.modelica.ast.component.ASTTypeVariability;
import com.lorbezo.modelica.ast.expression.ASTExpression;
import com.lorbezo.modelica.ast.modification.ASTAnnotation;
import com.lorbezo.modelica.ast.modification.ASTClassModification;

import java.io.Serializable;
import java.util.List;

public class ASTClassContent implements Serializable {

	protected int begin;
	protected int end;
	
	/**
	 * Name of the class this content derives from. Only the first two constructors set it;
	 * otherwise it is null unless setBaseClassName is called.
	 */
	private String baseClassName; 
	private ASTComposition composition;
	protected String comment;
	private List<ASTClassModification> classModifications;	
	private ASTFlowStream flowStream;
	private ASTTypeVariability typeVariability;
	private ASTInputOutput inputOutput;
	/**
	 * Array subscript expressions, set only by the second constructor or by setSubscripts.
	 */
	private List<ASTExpression> subscripts;
	protected String name;
	protected ASTAnnotation annotation;
	
	/**
	 * Base-class form: name stays null, so toString prints name=null for it unless setName is
	 * called.
	 */
	public ASTClassContent(
			String baseClassName,
			List<ASTClassModification> classModifications, 
			String comment, 
			ASTComposition composition,
			int begin,
			int end){
		this.begin = begin;
		this.end = end;
		this.baseClassName = baseClassName;
		this.composition = composition;
		this.comment = comment;
		this.classModifications = classModifications;
	}	
	
	/**
	 * Short-definition form with type prefixes, subscripts and an annotation. composition stays
	 * null here.
	 */
	public ASTClassContent(
			String name, 
			ASTFlowStream flowStream,	
			ASTTypeVariability typeVariability,
			ASTInputOutput inputOutput,
			String baseClassName,
			List<ASTExpression> subscripts,
			List<ASTClassModification> classModifications, 
			String comment, 
			ASTAnnotation annotation,
			int begin,
			int end){
		this.begin = begin;
		this.end = end;
		this.name = name;
		this.flowStream = flowStream;
		this.typeVariability = typeVariability;
		this.inputOutput = inputOutput;
		this.subscripts = subscripts;
		this.baseClassName = baseClassName;
		this.comment = comment;
		this.annotation = annotation;
		this.classModifications = classModifications;
	}
	
	/**
	 * Named body with a composition. Base class name, modifications, prefixes, subscripts and
	 * annotation all stay null.
	 */
	public ASTClassContent(
			String name, 
			String comment, 
			ASTComposition composition,
			int begin,
			int end){
		this.begin = begin;
		this.end = end;
		this.name = name;
		this.composition = composition;
		this.comment = comment;
	}
	
	/**
	 * Named body with only comment and annotation; ASTEnumerationContent builds on this form and
	 * adds its literals.
	 */
	public ASTClassContent(
			String name, 
			String comment, 
			ASTAnnotation annotation,
			int begin,
			int end){
		this.begin = begin;
		this.end = end;
		this.name = name;
		this.comment = comment;
		this.annotation = annotation;
	}	
	
	public int getBeginPosition() {
		return begin;
	}

	public void setBeginPosition(int begin) {
		this.begin = begin;
	}

	public int getEndPosition() {
		return end;
	}

	public void setEndPosition(int end) {
		this.end = end;
	}

	public String getBaseClassName() {
		return baseClassName;
	}

	public void setBaseClassName(String baseClassName) {
		this.baseClassName = baseClassName;
	}

	public ASTComposition getComposition() {
		return composition;
	}

	public void setComposition(ASTComposition composition) {
		this.composition = composition;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public ASTAnnotation getAnnotation() {
		return annotation;
	}

	public void setAnnotation(ASTAnnotation annotation) {
		this.annotation = annotation;
	}

	public List<ASTClassModification> getClassModifications() {
		return classModifications;
	}

	public void setClassModifications(List<ASTClassModification> classModifications) {
		this.classModifications = classModifications;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public ASTFlowStream getFlowStream() {
		return flowStream;
	}

	public void setFlowStream(ASTFlowStream flowStream) {
		this.flowStream = flowStream;
	}

	public ASTTypeVariability getTypeVariability() {
		return typeVariability;
	}

	public void setTypeVariability(ASTTypeVariability typeVariability) {
		this.typeVariability = typeVariability;
	}

	public ASTInputOutput getInputOutput() {
		return inputOutput;
	}

	public void setInputOutput(ASTInputOutput inputOutput) {
		this.inputOutput = inputOutput;
	}
	
	public List<ASTExpression> getSubscripts() {
		return subscripts;
	}

	public void setSubscripts(List<ASTExpression> subscripts) {
		this.subscripts = subscripts;
	}

	@Override
	public String toString() {
		// Includes name, which is null for the base-class form.
		return "ClassContent" + " [name=" + name + ", begin=" + begin + ", end="+ end + "]";
	}	
}
