package com.lorbezo.modelica.parser;

import java_cup.runtime.Symbol;

%%

%public
%class ModelicaLex
%cupsym Terminals
%cup
%char
%unicode

%{
	public ModelicaLex(java.io.InputStream in) {
		this(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
	}

	private Symbol symbol(int code) {
		return new Symbol(code, (int) yychar, (int) yychar + yylength(), null);
	}

	private Symbol symbol(int code, Object value) {
		return new Symbol(code, (int) yychar, (int) yychar + yylength(), value);
	}
%}

WhiteSpace = [ \t\f\r\n]
Ident = [a-zA-Z_][a-zA-Z_0-9]* | "'" ([^'\\\r\n] | \\.)+ "'"
Integer = [0-9]+
Number = {Integer} "." {Integer}? ([eE] [+-]? {Integer})? | {Integer} [eE] [+-]? {Integer}
String = \" ([^\"\\] | \\[^])* \"
LineComment = "//" [^\r\n]*
BlockComment = "/*" ~"*/"

%%

<YYINITIAL> {
	"end" {WhiteSpace}+ "if"			{ return symbol(Terminals.END_IF); }
	"end" {WhiteSpace}+ "for"			{ return symbol(Terminals.END_FOR); }
	"end" {WhiteSpace}+ "while"			{ return symbol(Terminals.END_WHILE); }
	"end" {WhiteSpace}+ "when"			{ return symbol(Terminals.END_WHEN); }
	"end" {WhiteSpace}+ {Ident}			{ return symbol(Terminals.END_ID, yytext().substring(3).trim()); }
	"end"								{ return symbol(Terminals.END); }
	"initial" {WhiteSpace}+ "equation"	{ return symbol(Terminals.INITIAL_EQUATION); }
	"initial" {WhiteSpace}+ "algorithm"	{ return symbol(Terminals.INITIAL_ALGORITHM); }

	"algorithm"			{ return symbol(Terminals.ALGORITHM); }
	"and"				{ return symbol(Terminals.AND); }
	"annotation"		{ return symbol(Terminals.ANNOTATION); }
	"block"				{ return symbol(Terminals.BLOCK); }
	"break"				{ return symbol(Terminals.BREAK); }
	"class"				{ return symbol(Terminals.CLASS); }
	"connect"			{ return symbol(Terminals.CONNECT); }
	"connector"			{ return symbol(Terminals.CONNECTOR); }
	"constant"			{ return symbol(Terminals.CONSTANT); }
	"constrainedby"		{ return symbol(Terminals.CONSTRAINEDBY); }
	"discrete"			{ return symbol(Terminals.DISCRETE); }
	"each"				{ return symbol(Terminals.EACH); }
	"else"				{ return symbol(Terminals.ELSE); }
	"elseif"			{ return symbol(Terminals.ELSEIF); }
	"elsewhen"			{ return symbol(Terminals.ELSEWHEN); }
	"encapsulated"		{ return symbol(Terminals.ENCAPSULATED); }
	"enumeration"		{ return symbol(Terminals.ENUMERATION); }
	"equation"			{ return symbol(Terminals.EQUATION); }
	"expandable"		{ return symbol(Terminals.EXPANDABLE); }
	"extends"			{ return symbol(Terminals.EXTENDS); }
	"external"			{ return symbol(Terminals.EXTERNAL); }
	"false"				{ return symbol(Terminals.FALSE); }
	"final"				{ return symbol(Terminals.FINAL); }
	"flow"				{ return symbol(Terminals.FLOW); }
	"for"				{ return symbol(Terminals.FOR); }
	"function"			{ return symbol(Terminals.FUNCTION); }
	"if"				{ return symbol(Terminals.IF); }
	"import"			{ return symbol(Terminals.IMPORT); }
	"in"				{ return symbol(Terminals.IN); }
	"inner"				{ return symbol(Terminals.INNER); }
	"input"				{ return symbol(Terminals.INPUT); }
	"loop"				{ return symbol(Terminals.LOOP); }
	"model"				{ return symbol(Terminals.MODEL); }
	"not"				{ return symbol(Terminals.NOT); }
	"operator"			{ return symbol(Terminals.OPERATOR); }
	"or"				{ return symbol(Terminals.OR); }
	"outer"				{ return symbol(Terminals.OUTER); }
	"output"			{ return symbol(Terminals.OUTPUT); }
	"package"			{ return symbol(Terminals.PACKAGE); }
	"parameter"			{ return symbol(Terminals.PARAMETER); }
	"partial"			{ return symbol(Terminals.PARTIAL); }
	"protected"			{ return symbol(Terminals.PROTECTED); }
	"public"			{ return symbol(Terminals.PUBLIC); }
	"record"			{ return symbol(Terminals.RECORD); }
	"redeclare"			{ return symbol(Terminals.REDECLARE); }
	"replaceable"		{ return symbol(Terminals.REPLACEABLE); }
	"return"			{ return symbol(Terminals.RETURN); }
	"stream"			{ return symbol(Terminals.STREAM); }
	"then"				{ return symbol(Terminals.THEN); }
	"true"				{ return symbol(Terminals.TRUE); }
	"type"				{ return symbol(Terminals.TYPE); }
	"when"				{ return symbol(Terminals.WHEN); }
	"while"				{ return symbol(Terminals.WHILE); }
	"within"			{ return symbol(Terminals.WITHIN); }

	"="					{ return symbol(Terminals.EQUALS); }
	":="				{ return symbol(Terminals.ASSIGN); }
	"=="				{ return symbol(Terminals.EQEQ); }
	"<>"				{ return symbol(Terminals.LESSGT); }
	"<"					{ return symbol(Terminals.LESS); }
	"<="				{ return symbol(Terminals.LESSEQ); }
	">"					{ return symbol(Terminals.GREATER); }
	">="				{ return symbol(Terminals.GREATEREQ); }
	"+"					{ return symbol(Terminals.PLUS); }
	"-"					{ return symbol(Terminals.MINUS); }
	"*"					{ return symbol(Terminals.MULT); }
	"/"					{ return symbol(Terminals.DIV); }
	"^"					{ return symbol(Terminals.POWER); }
	".+"				{ return symbol(Terminals.FLOAT_PLUS); }
	".-"				{ return symbol(Terminals.FLOAT_MINUS); }
	".*"				{ return symbol(Terminals.FLOAT_MULT); }
	"./"				{ return symbol(Terminals.FLOAT_DIV); }
	".^"				{ return symbol(Terminals.FLOAT_POWER); }
	"."					{ return symbol(Terminals.DOT); }
	","					{ return symbol(Terminals.COMMA); }
	":"					{ return symbol(Terminals.COLON); }
	";"					{ return symbol(Terminals.SEMICOLON); }
	"("					{ return symbol(Terminals.LPAREN); }
	")"					{ return symbol(Terminals.RPAREN); }
	"["					{ return symbol(Terminals.LBRACK); }
	"]"					{ return symbol(Terminals.RBRACK); }
	"{"					{ return symbol(Terminals.LBRACE); }
	"}"					{ return symbol(Terminals.RBRACE); }

	{Ident}				{ return symbol(Terminals.IDENT, yytext()); }
	{Integer}			{ return symbol(Terminals.UNSIGNED_INTEGER, yytext()); }
	{Number}			{ return symbol(Terminals.UNSIGNED_NUMBER, yytext()); }
	{String}			{ return symbol(Terminals.STRING, yytext()); }

	{WhiteSpace}+		{ }
	{LineComment}		{ }
	{BlockComment}		{ }
}

[^]						{ throw new java.io.IOException("Illegal character '" + yytext() + "' at " + yychar); }
