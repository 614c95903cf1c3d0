package com.lorbezo.modelica.ast.component;

import java.io.Serializable;

/**
 * Declares whether this component is a part of a flow or stream connector.
 */
public enum ASTFlowStream implements Serializable {
	/**
	 * Order sets ordinals: stream is 0 and flow is 1, so reordering changes ordinal() and
	 * compareTo results.
	 */
	stream, flow
}
