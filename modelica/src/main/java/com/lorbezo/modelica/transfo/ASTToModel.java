/*
 * Turns parsed stored definitions into the model by running seven passes in a fixed order, all
 * built on one shared CompilationContext. Each pass handles every definition before the next one
 * starts, so a later pass can rely on state that earlier passes left in that context.
 */
package com.lorbezo.modelica.transfo;

import com.lorbezo.modelica.model.StoredDefinition;

public class ASTToModel {

	private ASTToModel1 pass1;
	private ASTToModel2 pass2;
	private ASTToModel3 pass3;
	private ASTToModel4 pass4;
	private ASTToModel5 pass5;
	private ASTToModel6 pass6;
	private ASTToModel7 pass7;

	public ASTToModel(CompilationContext context) {
		pass1 = new ASTToModel1(context);
		pass2 = new ASTToModel2(context);
		pass3 = new ASTToModel3(context);
		pass4 = new ASTToModel4(context);
		pass5 = new ASTToModel5(context);
		pass6 = new ASTToModel6(context);
		pass7 = new ASTToModel7(context);
	}
	public void transform(StoredDefinition... storedDefinitions) {
		pass1.transform(storedDefinitions);
		pass2.transform(storedDefinitions);
		pass3.transform(storedDefinitions);
		pass4.transform(storedDefinitions);
		pass5.transform(storedDefinitions);
		pass6.transform(storedDefinitions);
		pass7.transform(storedDefinitions);
	}
}
