/*
 * Feeds short strings to the lexer and checks token codes, values and positions. The checks
 * include keyword pairs that are merged into single tokens.
 */
package com.lorbezo.modelica.parser;

import java.io.StringReader;

import java_cup.runtime.Symbol;
import junit.framework.TestCase;

public class ModelicaLexTests extends TestCase {

	public final void testModel() throws Exception {
		ModelicaLex lexer = new ModelicaLex(new StringReader("model M end M;"));
		assertEquals(Terminals.MODEL, lexer.next_token().sym);
		Symbol name = lexer.next_token();
		assertEquals(Terminals.IDENT, name.sym);
		assertEquals("M", name.value);
		Symbol end = lexer.next_token();
		// end followed by a name is lexed as one END_ID token whose value is that name.
		assertEquals(Terminals.END_ID, end.sym);
		assertEquals("M", end.value);
		// Offsets in model M end M; count from 0: end starts at 8 and the last M is at 12, so
		// right is 13, one past that character.
		assertEquals(8, end.left);
		assertEquals(13, end.right);
		assertEquals(Terminals.SEMICOLON, lexer.next_token().sym);
		assertEquals(Terminals.EOF, lexer.next_token().sym);
	}

	public final void testCombinedTokens() throws Exception {
		// The text mixes merged pairs such as end if and end for across a newline, end inside
		// brackets, and initial before equation or algorithm even across a tab. It also holds
		// initial() as a call, comments containing end, a quoted identifier, a number and a
		// string.
		String text = "end if end\n for end while end when x[end] end Modelica "
				+ "initial equation initial\talgorithm initial() /* end X */ 'a b' 1.5e3 \"s\" // end Y";
		int[] codes = { Terminals.END_IF, Terminals.END_FOR, Terminals.END_WHILE, Terminals.END_WHEN,
				Terminals.IDENT, Terminals.LBRACK, Terminals.END, Terminals.RBRACK, Terminals.END_ID,
				Terminals.INITIAL_EQUATION, Terminals.INITIAL_ALGORITHM, Terminals.IDENT, Terminals.LPAREN,
				Terminals.RPAREN, Terminals.IDENT, Terminals.UNSIGNED_NUMBER, Terminals.STRING, Terminals.EOF };
		ModelicaLex lexer = new ModelicaLex(new StringReader(text));
		StringBuilder values = new StringBuilder();
		for (int code : codes) {
			Symbol token = lexer.next_token();
			assertEquals(code, token.sym);
			// Only tokens with values are recorded. The merged keywords carry no value, END_ID
			// keeps its name and strings keep their quotes, which gives the expected joined text.
			if (token.value != null)
				values.append(token.value).append('|');
		}
		assertEquals("x|Modelica|initial|'a b'|1.5e3|\"s\"|", values.toString());
	}
}
