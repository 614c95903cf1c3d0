/*
 * Base of icon and diagram graphics, holding the visibility expression, origin and rotation that
 * they all share. Subclasses dispatch to a GraphicsVisitor through accept, and visibility is
 * evaluated against a component each time it is asked for.
 */
package com.lorbezo.modelica.model.vectorial;

import com.lorbezo.modelica.ast.expression.ASTExpression;
import com.lorbezo.modelica.ast.expression.ASTLiteralExpression;
import com.lorbezo.modelica.model.MComponent;
import com.lorbezo.modelica.model.ModelicaUtil;

import java.io.Serializable;

/**
 * Implment for GraphicItem of icon and diagram annotations.
 *
 *
 */
public abstract class GraphicItem implements Serializable {

	/**
	 * Defaults to the literal true, so an item counts as visible unless an annotation supplies
	 * another expression.
	 */
	protected ASTExpression visible = new ASTLiteralExpression("true", -1, -1);
	protected float[] origin = new float[] { 0, 0 };
	protected float rotation = 0;

	public abstract void accept(GraphicsVisitor visitor);

	/**
	 * Evaluates the stored expression for the given component through ModelicaUtil on each call
	 * rather than caching it, so the result can differ per component.
	 */
	public boolean isVisible(MComponent context) {
		return ModelicaUtil.convertToBoolean(context, visible);
	}

	public ASTExpression getVisible() {
		return visible;
	}

	public void setVisible(ASTExpression visible) {
		this.visible = visible;
	}

	public float[] getOrigin() {
		return origin;
	}

	public void setOrigin(float[] origin) {
		this.origin = origin;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	/**
	 * Does nothing here; subclasses that depend on the drawing scale override it, as TextElement
	 * does.
	 */
	public void setCurrentScale(float currentScalex, float currentScaley) {
	}
}
