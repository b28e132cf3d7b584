package com.jallelor.sdk.analysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Evaluates text expressions over doubles, such as "v<3&c>0.5" or "clamp(v,0,1)". A table is never
 * changed once made: every bind returns a new table holding the old entries plus the new one, so
 * a name bound for one condition is never seen by a table another condition holds.
 * <p>
 * Names are a letter followed by letters or digits; numbers are decimals such as 2, 0.5 or .5. The
 * built-in operators are + - * / and ^ (which groups to the right), with unary - and +, and
 * parentheses. A function is called as name(arg, ...) and reads its arguments through a Variable,
 * which evaluates the next argument each time it is read.
 * <p>
 * Precedences: '|' and '&' 5, comparisons 10 (as the callers register them), '+' '-' 20, '*' '/'
 * 30, unary '-' '+' 40, '^' 50.
 */
public final class DoubleParser {
    private final Map<String, Double> values;
    private final Map<String, Function> functions;
    private final Map<Character, Operator> operators;

    public DoubleParser() {
        values = new HashMap<>();
        functions = new HashMap<>();
        operators = new HashMap<>();
        operators.put('+', new Operator('+', 20, 20, 40, true, (left, operator, right) -> left + right));
        operators.put('-', new Operator('-', 20, 20, 40, true, (left, operator, right) -> left - right));
        operators.put('*', new Operator('*', 30, 30, 0, false, (left, operator, right) -> left * right));
        operators.put('/', new Operator('/', 30, 30, 0, false, (left, operator, right) -> left / right));
        // The right operand is read with a lower floor than '^' itself, so 2^3^2 is 2^(3^2).
        operators.put('^', new Operator('^', 50, 49, 0, false, (left, operator, right) -> Math.pow(left, right)));
    }

    private DoubleParser(DoubleParser table) {
        values = new HashMap<>(table.values);
        functions = new HashMap<>(table.functions);
        operators = new HashMap<>(table.operators);
    }

    /**
     * A function bound by name. The variable hands out the call's arguments: each read evaluates
     * the next one.
     */
    public interface Function {
        double apply(String name, Variable variable);
    }

    /**
     * A binary operator written as one character. An operator is applied while its left
     * precedence is above the floor the parser is reading at; its right operand is then read with
     * the right precedence as the floor, so equal precedences group to the left. A prefix
     * operator (such as unary minus) applies its action to 0 and the operand read with the prefix
     * precedence as the floor.
     */
    public static final class Operator {
        final char symbol;
        final int leftPrecedence;
        final int rightPrecedence;
        final int prefixPrecedence;
        final boolean prefix;
        final Action action;

        public Operator(char symbol, int leftPrecedence, int rightPrecedence, int prefixPrecedence, boolean prefix,
                        Action action) {
            this.symbol = symbol;
            this.leftPrecedence = leftPrecedence;
            this.rightPrecedence = rightPrecedence;
            this.prefixPrecedence = prefixPrecedence;
            this.prefix = prefix;
            this.action = action;
        }

        public interface Action {
            double apply(double left, char operator, double right);
        }
    }

    /**
     * The arguments of one function call, evaluated only when the function reads them.
     */
    public static final class Variable {
        private final DoubleParser table;
        private final String text;
        private final int[] bounds;
        private int next;

        Variable(DoubleParser table, String text, int[] bounds) {
            this.table = table;
            this.text = text;
            this.bounds = bounds;
            this.next = 0;
        }

        // Evaluates the next argument; reading past the last one fails.
        private static Object readNext(Object[] args) {
            Variable variable = (Variable) args[0];
            if (variable.next + 1 >= variable.bounds.length) {
                throw new ParseFailure("Too few arguments in \"" + variable.text + "\"");
            }
            int start = variable.bounds[variable.next];
            int end = variable.bounds[variable.next + 1] - 1;
            variable.next++;
            Reader reader = new Reader(variable.table, variable.text, start, end);
            return reader.readAll();
        }

        // Routes a call by the sum of the two keys; the last argument does not affect the route.
        public static Object dispatch(Object[] args, int key1, int key2, int hash) {
            switch (key1 + key2) {
                default:
                    return readNext(args);
            }
        }
    }

    /**
     * Reads one expression from text[position, end) against a table.
     */
    private static final class Reader {
        private final DoubleParser table;
        private final String text;
        private final int end;
        private int position;

        Reader(DoubleParser table, String text, int start, int end) {
            this.table = table;
            this.text = text;
            this.position = start;
            this.end = end;
        }

        double readAll() {
            double value = readExpression(0);
            skipSpaces();
            if (position < end) {
                throw failure("Unexpected '" + text.charAt(position) + "'");
            }
            return value;
        }

        private double readExpression(int floor) {
            double left = readOperand();
            while (true) {
                skipSpaces();
                if (position >= end) {
                    return left;
                }
                char symbol = text.charAt(position);
                Operator operator = table.operators.get(symbol);
                if (operator == null || operator.leftPrecedence <= floor) {
                    return left;
                }
                position++;
                double right = readExpression(operator.rightPrecedence);
                left = operator.action.apply(left, symbol, right);
            }
        }

        private double readOperand() {
            skipSpaces();
            if (position >= end) {
                throw failure("Missing operand");
            }
            char c = text.charAt(position);
            if (c == '(') {
                position++;
                double value = readExpression(0);
                skipSpaces();
                if (position >= end || text.charAt(position) != ')') {
                    throw failure("Missing ')'");
                }
                position++;
                return value;
            }
            if (Character.isDigit(c) || c == '.') {
                int start = position;
                while (position < end && (Character.isDigit(text.charAt(position)) || text.charAt(position) == '.')) {
                    position++;
                }
                try {
                    return Double.parseDouble(text.substring(start, position));
                } catch (NumberFormatException e) {
                    throw failure("Bad number \"" + text.substring(start, position) + "\"");
                }
            }
            if (Character.isLetter(c)) {
                int start = position;
                while (position < end && Character.isLetterOrDigit(text.charAt(position))) {
                    position++;
                }
                String name = text.substring(start, position);
                skipSpaces();
                if (position < end && text.charAt(position) == '(') {
                    return readCall(name);
                }
                Double value = table.values.get(name);
                if (value == null) {
                    throw failure("Unknown variable \"" + name + "\"");
                }
                return value;
            }
            Operator operator = table.operators.get(c);
            if (operator != null && operator.prefix) {
                position++;
                double operand = readExpression(operator.prefixPrecedence);
                return operator.action.apply(0.0, c, operand);
            }
            throw failure("Unexpected '" + c + "'");
        }

        // Finds where each argument starts (after '(' or a top-level ','), then hands the function
        // a Variable over them and continues after the closing ')'.
        private double readCall(String name) {
            Function function = table.functions.get(name);
            if (function == null) {
                throw failure("Unknown function \"" + name + "\"");
            }
            List<Integer> bounds = new ArrayList<>();
            bounds.add(position + 1);
            int depth = 0;
            int index = position;
            while (true) {
                if (index >= end) {
                    throw failure("Missing ')'");
                }
                char c = text.charAt(index);
                if (c == '(') {
                    depth++;
                } else if (c == ')' && --depth == 0) {
                    bounds.add(index + 1);
                    break;
                } else if (c == ',' && depth == 1) {
                    bounds.add(index + 1);
                }
                index++;
            }
            int[] used = bounds.stream().mapToInt(Integer::intValue).toArray();
            position = index + 1;
            return function.apply(name, new Variable(table, text, used));
        }

        private void skipSpaces() {
            while (position < end && Character.isWhitespace(text.charAt(position))) {
                position++;
            }
        }

        private ParseFailure failure(String message) {
            return new ParseFailure(message + " at " + position + " in \"" + text + "\"");
        }
    }

    private static Object bindValue(Object[] args) {
        DoubleParser table = new DoubleParser((DoubleParser) args[0]);
        table.values.put((String) args[1], ((Number) args[2]).doubleValue());
        return table;
    }

    private static Object bindFunction(Object[] args) {
        DoubleParser table = new DoubleParser((DoubleParser) args[0]);
        table.functions.put((String) args[1], (Function) args[2]);
        return table;
    }

    // A bound operator takes the place of a built-in one with the same symbol.
    private static Object bindOperator(Object[] args) {
        DoubleParser table = new DoubleParser((DoubleParser) args[0]);
        Operator operator = (Operator) args[1];
        table.operators.put(operator.symbol, operator);
        return table;
    }

    private static Object evaluate(Object[] args) {
        DoubleParser table = (DoubleParser) args[0];
        String expression = (String) args[1];
        return new Reader(table, expression, 0, expression.length()).readAll();
    }

    // Routes a call by the sum of the two keys; the last argument does not affect the route.
    public static Object dispatch(Object[] args, int key1, int key2, int hash) {
        switch (key1 + key2) {
            // A variable, rebound before each evaluation.
            case 0:
                return bindValue(args);
            case 3:
                return bindOperator(args);
            case 5:
                return evaluate(args);
            case 7:
                return bindFunction(args);
            // A constant, taken once when the table is built.
            default:
                return bindValue(args);
        }
    }
}
