/*
 * Indexes Modelica .mo files by scanning tokens instead of building a full syntax tree, and
 * reports each file and its class declarations to an IndexHandler. For a file it calls
 * handler.begin, then opens one package element per segment of the optional within prefix. It then
 * calls beginElement for each class keyword and endElement for each end token or short definition,
 * and finally closes the prefix elements and calls handler.end. LookaheadLexer gives one token of
 * lookahead, which the rule methods peek with next and take with consumed. Separately,
 * positionEndId finds where a class starting at a given offset ends.
 */
package com.lorbezo.modelica.index;

import com.lorbezo.modelica.model.ModelicaUtil;
import com.lorbezo.modelica.parser.ModelicaLex;
import com.lorbezo.modelica.parser.Terminals;

import doelan.index.IndexHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import java_cup.runtime.Symbol;

/**
 * Simplified parser for indexing modelica .mo files.
 * <ul>
 * <li> This parser uses a one token lookahead method.
 * </ul>
 */
public class ModelicaIndexParser {

    /**
     * Type codes passed as the type argument of IndexHandler.beginElement. The main loop maps each
     * class keyword it recognises to one of them, and within-prefix segments use PACKAGE_TYPE.
     */
    public static final int ROOT_PACKAGE_TYPE = 0;

    public static final int PACKAGE_TYPE = 1;

    public static final int CLASS_TYPE = 2;

    public static final int MODEL_TYPE = 3;

    public static final int FUNCTION_TYPE = 4;

    public static final int BLOCK_TYPE = 5;

    public static final int CONNECTOR_TYPE = 6;

    public static final int TYPE_TYPE = 7;

    public static final int RECORD_TYPE = 8;

    public static void indexFile(File file, IndexHandler handler) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            ModelicaLex modelicaLexer = new ModelicaLex(in);
            LookaheadLexer lexer = new LookaheadLexer(modelicaLexer);
            indexFile(file, lexer, packageRule(lexer), handler);
        }
    }

    /**
     * Walks the folder tree depth first and indexes only regular files ending in .mo. The first
     * file that fails is reported on stderr and its exception is rethrown, which stops the whole
     * walk.
     */
    public static void indexFolder(File modelicaFolder, IndexHandler handler) throws Exception {
        for (File file : modelicaFolder.listFiles()) {
            if (file.isDirectory()) {
                indexFolder(file, handler);
            } else if (file.isFile() && file.getName().endsWith(".mo")) {
                try (InputStream in = new FileInputStream(file)) {
                    ModelicaLex lexer = new ModelicaLex(in);
                    indexFile(file, lexer, handler);
                } catch (Exception e) {
                    System.err.println("Parse error on file: " + file.getAbsolutePath());
                    System.err.println(e.getMessage());
                    throw e;
                }
            }
        }
    }

    /**
     * Allow to lookahead the next token. The next token is only consume after a call to
     * {@link #consumed()}
     */
    static class LookaheadLexer {

        /**
         * Token that was peeked but not yet taken; when it is null, the next call to next reads a
         * fresh token.
         */
        private Symbol notConsume;

        private final ModelicaLex lexer;

        public LookaheadLexer(final ModelicaLex lexer) {
            this.lexer = lexer;
        }

        /**
         * Peek at the next token
         */
        public Symbol next() throws IOException {
            if (notConsume == null) {
                notConsume = lexer.next_token();
            }
            return notConsume;
        }

        /**
         * Return the last token
         */
        public Symbol consumed() {
            try {
                return notConsume;
            } finally {
                // Clearing in finally returns the peeked token and forgets it in one step, so the
                // following next call advances. Calling consumed without a prior next returns
                // null.
                notConsume = null;
            }
        }
    }

    private static void indexFile(File file, ModelicaLex modelicaLexer, IndexHandler handler) throws Exception {
        LookaheadLexer lexer = new LookaheadLexer(modelicaLexer);
        indexFile(file, lexer, packageRule(lexer), handler);
    }

    /**
     * containerQN is the within prefix, or null when the file has none.
     */
    private static void indexFile(File file, LookaheadLexer lexer, String containerQN, IndexHandler handler) throws Exception {
        String absolutePath = file.getAbsoluteFile().getAbsolutePath();
        handler.begin(absolutePath, file.lastModified());
        String[] containerPath = ModelicaUtil.segments(containerQN);
        // Prefix packages open at position 0 because they are not declared in this file, and they
        // are closed in reverse after the loop.
        for (String containerName : containerPath) {
            handler.beginElement(containerName, PACKAGE_TYPE, 0);
        }

        // main
        for (Symbol token = lexer.next(); token.sym != Terminals.EOF; token = lexer.next()) {
            // Tokens are only peeked here. Class keywords are consumed by elementRule and all
            // other tokens by the default branch, so the loop always advances.
            switch (token.sym) {
                case Terminals.MODEL:
                    elementRule(lexer, containerQN, handler, MODEL_TYPE, token.left);
                    break;
                case Terminals.BLOCK:
                    elementRule(lexer, containerQN, handler, BLOCK_TYPE, token.left);
                    break;
                case Terminals.FUNCTION:
                    elementRule(lexer, containerQN, handler, FUNCTION_TYPE, token.left);
                    break;
                case Terminals.CLASS:
                    elementRule(lexer, containerQN, handler, CLASS_TYPE, token.left);
                    break;
                case Terminals.PACKAGE:
                    elementRule(lexer, containerQN, handler, PACKAGE_TYPE, token.left);
                    break;
                case Terminals.TYPE:
                    elementRule(lexer, containerQN, handler, TYPE_TYPE, token.left);
                    break;
                case Terminals.CONNECTOR:
                    elementRule(lexer, containerQN, handler, CONNECTOR_TYPE, token.left);
                    break;
                case Terminals.RECORD:
                    elementRule(lexer, containerQN, handler, RECORD_TYPE, token.left);
                    break;
                // Falls through to default so that the end token itself is consumed too.
                case Terminals.END_ID:
                    // closes the current element
                    handler.endElement();
                    containerQN = ModelicaUtil.getParent(containerQN);
                default:
                    lexer.consumed();
            }
        }
        for (int i = containerPath.length - 1; i >= 0; i--) {
            handler.endElement();
        }
        handler.end();
    }

    /**
     * Returns the offset in the whole file just past the end of the class declared at start, or -1
     * if none is found. The lexer starts after the skipped bytes, so its positions count from
     * start, and start is added back.
     */
    public static int positionEndId(File file, int start) throws Exception {
        int positionEndId;
        try (FileInputStream in = new FileInputStream(file)) {
            in.skip(start);
            ModelicaLex lexer = new ModelicaLex(in);
            positionEndId = positionEndId(lexer);
        }
        if (positionEndId == -1) {
            return -1;
        }
        return positionEndId + start;
    }

    /**
     * Nesting is tracked with depth: class keywords raise it, end tokens lower it, and the end
     * token that brings it to zero gives the result. For example, in 'model A model B end B; end
     * A;' the first MODEL gives depth 1. At the second MODEL depth rises to 2, and B's end token
     * lowers it to 1. The final end token brings depth to 0, and its right position is returned.
     */
    public static int positionEndId(ModelicaLex lexer) throws Exception {
        Symbol token = lexer.next_token();
        int depth = 0;
        for (; token.sym != Terminals.EOF; token = lexer.next_token()) {
            switch (token.sym) {
                case Terminals.MODEL:
                case Terminals.BLOCK:
                case Terminals.FUNCTION:
                case Terminals.CLASS:
                case Terminals.PACKAGE:
                case Terminals.TYPE:
                case Terminals.CONNECTOR:
                case Terminals.RECORD:
                    depth++;
                    token = lexer.next_token(); // id name
                    if (token.sym == Terminals.IDENT) {
                        token = lexer.next_token();
                        // A short definition such as 'type T = Real;' has no end token, so its
                        // level closes at once and its extent runs to the next semicolon.
                        if (token.sym == Terminals.EQUALS) {
                            depth--;
                            int position = positionNextSemiColon(lexer);
                            if (depth == 0) {
                                return position;
                            }
                        } else if (token.sym == Terminals.END_ID) {
                            depth--;
                        } else {
                            // read again: it may open a nested class
                            lexer.yypushback(lexer.yylength());
                        }
                    } else if (token.sym == Terminals.END_ID) {
                        depth--;
                    }
                    break;
                case Terminals.END_ID:
                    depth--;
                    if (depth == 0) {
                        return token.right;
                    }
                    break;
            }
        }
        return -1;
    }

    /**
     * Returns the right position of the next semicolon, or 0 if the input ends first.
     */
    private static int positionNextSemiColon(ModelicaLex lexer) throws IOException {
        for (Symbol token = lexer.next_token(); token.sym != Terminals.EOF; token = lexer.next_token()) {
            if (token.sym == Terminals.SEMICOLON) {
                return token.right;
            }
        }
        return 0;
    }

    /**
     * Consumes the keyword that the main loop peeked, reads the name and opens an element at the
     * keyword's position. With 'model extends' the element opens with a null name, and the name
     * that follows is consumed by the main loop's default branch. A short definition ('=' after
     * the name) is closed right away because no end token follows it.
     */
    private static void elementRule(LookaheadLexer lexer, String containerQN, IndexHandler handler, int type, int position) throws IOException, Exception {
        lexer.consumed();
        Symbol token = lexer.next();
        if (token.sym != Terminals.EXTENDS) {
            String name = simpleNameRule(lexer);
            handler.beginElement(name, type, position);
            token = lexer.next();
            if (token.sym == Terminals.EQUALS) {
                lexer.consumed();
                handler.endElement();
            }
        } else {
            handler.beginElement(null, type, position);
            lexer.consumed();
        }
    }

    /**
     * Reads an optional 'within name;' header and returns the name, or null when the header or its
     * name is absent. Without a header, the first token stays peeked for the main loop.
     */
    private static String packageRule(LookaheadLexer lexer) throws Exception {
        Symbol token = lexer.next();
        switch (token.sym) {
            case Terminals.WITHIN: {
                lexer.consumed();
                String name = qualifiedNameRuleOpt(lexer);
                semiColon(lexer);
                return name;
            }
            default:
                return null;
        }
    }

    /**
     * Consumes a required semicolon, or throws a parse error carrying the token's positions.
     */
    private static void semiColon(LookaheadLexer lexer) throws Exception {
        Symbol token = lexer.next();
        switch (token.sym) {
            case Terminals.SEMICOLON: {
                lexer.consumed();
                return;
            }
            default:
                parseError("Attempt a Semi colon", token);
        }
    }

    /**
     * Returns null without consuming anything when the next token is not an identifier.
     */
    private static String qualifiedNameRuleOpt(LookaheadLexer lexer) throws Exception {
        Symbol token = lexer.next();
        switch (token.sym) {
            case Terminals.IDENT: {
                return qualifiedNameRule(lexer);
            }
            default:
                return null;
        }
    }

    /**
     * parseError always throws, so only the identifier branch returns a value.
     */
    private static String simpleNameRule(LookaheadLexer lexer) throws Exception {
        Symbol token = lexer.next();
        switch (token.sym) {
            case Terminals.IDENT: {
                lexer.consumed();
                return (String) token.value;
            }
            default:
                parseError("Attempt a Identifier", token);
        }
        return null;
    }

    /**
     * Builds dotted names recursively: for a.b.c it reads a, sees the dot, and appends '.' plus
     * the result for b.c.
     */
    private static String qualifiedNameRule(LookaheadLexer lexer) throws IOException, Exception {
        String value = simpleNameRule(lexer);
        Symbol token = lexer.next();
        if (token.sym == Terminals.DOT) {
            lexer.consumed();
            return value + '.' + qualifiedNameRule(lexer);
        }
        return value;
    }

    private static void parseError(final String errorMessage, Symbol token) throws Exception {
        throw new Exception(errorMessage + " at (" + token.left + ", " + token.right + ")");
    }

}
