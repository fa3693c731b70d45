/*
 * Tests a Clojure proxy of Rhino's BaseFunction by mapping chosen methods to fns, then checking
 * both what JavaScript or Java sees and what those fns were given. A Clojure namespace, set up
 * once, holds a log atom, a shared NativeObject o and a rec helper whose fns append entries to the
 * log and return fixed results. Each test enters a Context, builds a fresh standard scope, clears
 * the log and rebinds the Clojure scope var before any proxy is made, so proxies built by fun get
 * that scope as parent. Tests run script through js or call methods from Java, then search the log
 * with called; the last test sweeps every declared method reflectively.
 */
package clj_rhino;

import static org.junit.Assert.*;

import clj_rhino.proxy$org.mozilla.javascript.BaseFunction$0;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/** Tests of the proxy class, through proxies that Clojure makes and JavaScript that Rhino runs. */
public class BaseFunctionProxyTest {
    static {
        // rec turns a map of method names to results into fns that log [name proxy & args].
        clj("(ns clj-rhino (:import (org.mozilla.javascript BaseFunction NativeObject ScriptableObject)))"
            + "(def log (atom [])) (def o (NativeObject.)) (def scope nil)"
            + "(defn rec [m] (into {} (for [[k r] m] [k (fn [& a] (swap! log conj (into [k] a)) r)])))"
            + "(defn fun [m] (init-proxy (proxy [BaseFunction] [scope (ScriptableObject/getFunctionPrototype scope)]) (rec m)))");
    }

    /**
     * The Clojure var o, read once; tests return it from fns and compare against it with
     * assertSame.
     */
    static final Object O = clj("o");
    Context cx;
    ScriptableObject scope;

    /**
     * Each source is prefixed with in-ns so defs land in clj-rhino; with args, the loaded form
     * must evaluate to a fn, which is applied to them, e.g. clj("#(def scope %)", scope).
     */
    static Object clj(String src, Object... args) {
        Object value = RT.var("clojure.core", "load-string").invoke("(in-ns 'clj-rhino) " + src);
        return args.length == 0 ? value : ((IFn) value).applyTo(RT.seq(args));
    }

    /**
     * results is the inside of a map literal, so fun("\"call\" \"r\"") builds (fun {"call" "r"});
     * keys must be method names as strings for the proxy to find them.
     */
    static Object fun(String results) {
        return clj("(fun {" + results + "})");
    }

    static List<?> log() {
        return (List<?>) clj("@log");
    }

    /**
     * Passes when some log entry starts with the given values, compared with equals, so trailing
     * arguments may be omitted; called("call", f, cx) matches [call f cx scope scope args].
     */
    static void called(Object... call) {
        for (Object entry : log()) {
            List<?> e = (List<?>) entry;
            if (e.size() >= call.length && Arrays.asList(call).equals(e.subList(0, call.length))) return;
        }
        fail(Arrays.toString(call) + " not in " + log());
    }

    /**
     * Each call rebinds the global f, replacing the previous one.
     */
    Object js(Object f, String src) {
        ScriptableObject.putProperty(scope, "f", f);
        return cx.evaluateString(scope, src, "test", 1, null);
    }

    @Before public void enter() {
        cx = Context.enter();
        scope = cx.initStandardObjects();
        // The scope var must be rebound before fun runs, since fun passes it to the BaseFunction
        // constructor and to getFunctionPrototype.
        clj("#(do (reset! log []) (def scope %))", scope);
    }

    @After public void exit() {
        Context.exit();
    }

    @Test public void withNoFnOrAnEmptyMapItIsAPlainBaseFunction() {
        Object made = clj("(proxy [BaseFunction] [])");
        // Clojure reuses one generated class per superclass, so this proxy is an instance of the
        // imported BaseFunction$0, which can also be constructed directly.
        assertSame(BaseFunction$0.class, made.getClass());
        for (Object f : new Object[] {new BaseFunction$0(), made})
            assertEquals("function undefined object", js(f, "typeof f + ' ' + f() + ' ' + typeof new f()"));
    }

    @Test public void callServesCallsFromJavaScript() {
        Object f = fun("\"call\" \"r\"");
        assertEquals("r", js(f, "f('a', 'b')"));
        called("call", f, cx, scope, scope);
        // Entries read [name proxy cx scope thisObj args], so index 5 is the argument array;
        // thisObj is scope because f is called unqualified.
        assertArrayEquals(new Object[] {"a", "b"}, (Object[]) ((List<?>) log().get(0)).get(5));
    }

    @Test public void constructCreateObjectAndHasInstanceServeNewAndInstanceof() {
        Object f = fun("\"construct\" o \"hasInstance\" true");
        assertSame(O, js(f, "new f('a')"));
        assertEquals(true, js(f, "o = {}; o instanceof f"));
        called("construct", f, cx, scope);
        called("hasInstance", f, scope.get("o", scope));
        Object g = fun("\"createObject\" o");
        // g maps only createObject, so the inherited construct obtains its object through it and
        // new yields o.
        assertSame(O, js(g, "new f()"));
        called("createObject", g, cx, scope);
        Object h = fun("\"construct\" 1");
        // construct must return a Scriptable, so the fn's Long 1 fails the cast.
        assertThrows(ClassCastException.class, () -> js(h, "new f()"));
    }

    @Test public void getPutHasAndDeleteServeNamesAndIndexes() {
        Object f = fun("\"get\" \"v\" \"put\" nil \"has\" true \"delete\" nil");
        // The fns answer for every name and index, so after both deletes f.x and f[2] still read
        // 'v' and both in tests give true.
        assertEquals("v v true true", js(f, "f.x = 'y'; f[2] = 'z'; delete f.x; delete f[2]; [f.x, f[2], 'x' in f, 2 in f].join(' ')"));
        called("put", f, "x", f, "y");
        called("put", f, 2, f, "z");
        called("delete", f, "x");
        called("delete", f, 2);
        called("get", f, 2, f);
        called("has", f, 2, f);
        // The Object overload called from Java reaches the same get fn.
        assertEquals("v", ((ScriptableObject) f).get((Object) "k"));
        called("get", f, "k");
    }

    @Test public void initReplacesUpdateMergesAndProxyMappingsReads() {
        Object f = fun("\"call\" \"c\"");
        // update-proxy merges, so call keeps "c" while getFunctionName is added.
        clj("#(update-proxy % (rec {\"getFunctionName\" \"n\"}))", f);
        assertEquals("c n", js(f, "f() + ' ' + f.name"));
        // A nil fn makes the proxy fall back to BaseFunction's call, which returns undefined.
        clj("#(update-proxy % {\"call\" nil})", f);
        assertEquals("undefined n", js(f, "f() + ' ' + f.name"));
        // init-proxy replaces the whole map; "Call" and the keyword :getFunctionName match no
        // method name, so the next check sees the inherited call and an empty name.
        assertEquals(true, clj("#(let [m (rec {\"Call\" 1 :getFunctionName 2})] (init-proxy % m) (identical? m (proxy-mappings %)))", f));
        assertEquals("undefined ", js(f, "f() + ' ' + f.name"));
    }

    @Test public void identityMethodsReachTheirFns() throws Exception {
        // 4294967297 is 2^32 + 1; only its low 32 bits survive the int return, giving 1.
        BaseFunction$0 f = (BaseFunction$0) clj("(proxy [BaseFunction] [] (toString [] \"t\") (equals [x] (= \"same\" x)) (hashCode [] 4294967297) (clone [] :c))");
        assertEquals("t", f.toString());
        assertTrue(f.equals("same"));
        // The fn alone decides equals, so even f.equals(f) is false.
        assertFalse(f.equals(f));
        assertEquals(1, f.hashCode());
        assertEquals(Keyword.intern("c"), f.clone());
        // Without a clone fn the proxy falls back to the inherited clone, which throws here.
        assertThrows(CloneNotSupportedException.class, () -> new BaseFunction$0().clone());
    }

    @Test public void descriptionServesNameArityLengthClassAndTypeof() {
        Object f = fun("\"getFunctionName\" \"n\" \"getArity\" 2 \"getLength\" 4294967299 \"getClassName\" \"C\" \"getTypeOf\" \"t\"");
        // getLength's 4294967299 (2^32 + 3) narrows to 3; Object.prototype.toString builds [object
        // C] from getClassName.
        assertEquals("n 2 3 [object C] t", js(f, "[f.name, f.arity, f.length, Object.prototype.toString.call(f), typeof f].join(' ')"));
    }

    @Test public void definitionsAndTheHooksOfRhinosDefineOwnPropertyReachTheirFns() {
        Object f = fun("\"defineOwnProperty\" nil \"defineOwnProperties\" nil \"getOwnPropertyDescriptor\" o \"defineProperty\" nil");
        assertSame(O, js(f, "Object.defineProperty(f, 'x', {}); Object.defineProperties(f, {}); Object.freeze(f); Object.getOwnPropertyDescriptor(f, 'x')"));
        // With the proxy as scope, var v is declared through defineProperty with Undefined and
        // PERMANENT.
        cx.evaluateString((Scriptable) f, "var v", "test", 1, null);
        called("defineOwnProperty", f, cx, "x");
        // freeze redefines the length id using the descriptor the stubbed getOwnPropertyDescriptor
        // returned, o, with false last.
        called("defineOwnProperty", f, cx, "length", O, false);
        called("defineOwnProperties", f, cx);
        called("getOwnPropertyDescriptor", f, cx, "x");
        called("defineProperty", f, "v", Undefined.instance, ScriptableObject.PERMANENT);
        Object g = fun("\"checkPropertyDefinition\" nil \"isAccessorDescriptor\" false \"checkPropertyChange\" nil \"applyDescriptorToAttributeBitset\" 6 \"sameValue\" true");
        // These stubs replace Rhino's own checks and attribute computation; the log below shows
        // what they were handed, such as the starting bitset 7 and arguments' old value null.
        assertEquals("w null", js(g, "Object.defineProperty(f, 'x', {value: 'v'}); f.x = 'w'; Object.defineProperty(f, 'arguments', {value: 'a'}); f.x + ' ' + f.arguments"));
        called("checkPropertyDefinition", g);
        called("isAccessorDescriptor", g);
        called("checkPropertyChange", g, "x", null);
        called("applyDescriptorToAttributeBitset", g, 7);
        called("sameValue", g, "a", null);
    }

    @Test public void attributesGettersAndSettersServeNamesAndIndexes() {
        Object f = fun("\"setGetterOrSetter\" nil \"getGetterOrSetter\" \"g\" \"has\" true \"getAttributes\" 0 \"setAttributes\" nil");
        // A numeric setter name arrives as null plus index 3; propertyIsEnumerable consults has
        // and getAttributes, and 0 carries no DONTENUM bit, so both report true.
        assertEquals("g true true", js(f, "f.__defineGetter__('x', Object); f.__defineSetter__(3, Object); Object.defineProperty(f, 'length', {});"
            + "[f.__lookupGetter__('x'), f.propertyIsEnumerable('x'), f.propertyIsEnumerable(3)].join(' ')"));
        Object object = scope.get("Object", scope);
        called("setGetterOrSetter", f, "x", 0, object, false);
        called("setGetterOrSetter", f, null, 3, object, true);
        called("getGetterOrSetter", f, "x", 0, false);
        called("getAttributes", f, "x");
        called("getAttributes", f, 3);
        called("setAttributes", f, "length", 7);
    }

    @Test public void constantsOfAScriptWithTheProxyAsItsScopeReachTheirFns() {
        Object f = fun("\"putConst\" nil");
        // putConst keeps nothing, so reading c yields undefined.
        assertEquals(Undefined.instance, cx.evaluateString((Scriptable) f, "const c = 'v'; c", "test", 1, null));
        called("putConst", f, "c", f, "v");
        Object g = fun("\"defineConst\" nil");
        cx.evaluateString((Scriptable) g, "const c", "test", 1, null);
        called("defineConst", g, "c", g);
        Object h = fun("\"has\" true \"isConst\" true");
        // With has and isConst both true, var c redeclares a constant, which Rhino reports as an
        // EcmaError.
        assertThrows(EcmaError.class, () -> cx.evaluateString((Scriptable) h, "var c", "test", 1, null));
        called("isConst", h, "c");
    }

    @Test public void prototypeAndScopeReachTheirFns() {
        Object f = fun("\"getPrototype\" o \"getParentScope\" o \"getClassPrototype\" o \"hasPrototypeProperty\" true \"getPrototypeProperty\" \"p\" \"setPrototype\" nil \"setParentScope\" nil");
        // The setter fns keep nothing, so getParentScope still answers o after the assignment.
        assertEquals("true true true p", js(f, "var o = Object.getPrototypeOf(f); f.__proto__ = f.__parent__ = this;"
            + "[o === f.__parent__, o === Object.getPrototypeOf(new f()), o != this, f.prototype].join(' ')"));
        // The script's var o is global, so the scope holds the stubbed prototype.
        assertSame(O, scope.get("o", scope));
        called("setPrototype", f, scope);
        called("setParentScope", f, scope);
    }

    @Test public void sealingReachesItsFns() {
        Object f = fun("\"preventExtensions\" nil \"isExtensible\" false \"sealObject\" nil");
        assertEquals(false, js(f, "Object.preventExtensions(f); Object.isExtensible(f)"));
        ((ScriptableObject) f).sealObject();
        // sealObject is stubbed, so the Java call seals nothing and the write still takes effect.
        assertEquals("y", js(f, "f.x = 'y'; f.x"));
        called("preventExtensions", f);
        called("sealObject", f);
    }

    @Test public void enumerationServesForInAndGetOwnPropertyNames() {
        // size 7 alongside isEmpty true shows each is answered by its own fn.
        ScriptableObject f = (ScriptableObject) fun("\"getIds\" (object-array [\"length\"]) \"getAllIds\" (object-array [\"a\"]) \"size\" 7 \"isEmpty\" true");
        // for-in reads getIds, while getOwnPropertyNames reads getAllIds.
        assertEquals("length a", js(f, "var s = ''; for (var k in f) s += k; s + ' ' + Object.getOwnPropertyNames(f)"));
        assertEquals(7, f.size());
        assertTrue(f.isEmpty());
    }

    @Test public void conversionAndComparisonReachTheirFns() {
        Object f = fun("\"getDefaultValue\" \"d\" \"equivalentValues\" true \"avoidObjectDetection\" true");
        // avoidObjectDetection true makes typeof report undefined; f == true goes through
        // equivalentValues.
        assertEquals("d true undefined", js(f, "['' + f, f == true, typeof f].join(' ')"));
        called("getDefaultValue", f, String.class);
        called("equivalentValues", f, true);
    }

    @Test public void instanceIdsOfItsOwnAreServedFromJavaScript() {
        // findInstanceIdInfo gives 6 only for "answer" and 0 otherwise, and getMaxInstanceId 6
        // keeps that id within range.
        Object f = clj("(proxy [BaseFunction] [] (findInstanceIdInfo [n] (if (= n \"answer\") 6 0)) (getMaxInstanceId [] 6)"
            + "(getInstanceIdName [id] (if (= id 6) \"answer\")) (getInstanceIdValue [id] 42) (setInstanceIdValue [id v] (swap! log conj [id v])))");
        // The write reaches setInstanceIdValue, which logs [6 "x"], while reads still get 42.
        assertEquals("42 answer", js(f, "f.answer = 'x'; f.answer + ' ' + Object.getOwnPropertyNames(f)"));
        assertEquals(List.of(List.of(6, "x")), log());
        BaseFunction$0 g = (BaseFunction$0) fun("\"execIdCall\" 42");
        // Installs a global function ask whose calls dispatch to g's execIdCall with tag "tag" and
        // id 1.
        g.addIdFunctionProperty(scope, "tag", 1, "ask", 0);
        // The fn's 42 is a Clojure Long and comes back unconverted.
        assertEquals(42L, js(g, "ask('a')"));
        called("execIdCall", g, scope.get("ask", scope), cx, scope, scope);
    }

    @Test public void everyOverrideHandsTheProxyAndItsArgumentsToItsFnAndReturnsItsResult() throws Exception {
        IFn install = (IFn) clj("#(do (reset! log []) (init-proxy %1 (rec {%2 %3})))");
        for (Method m : BaseFunction$0.class.getDeclaredMethods()) {
            // Skips the proxy's own __ methods, which no fn serves.
            if (m.getName().startsWith("__")) continue;
            Class<?>[] types = m.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < args.length; i++) args[i] = sample(types[i], i);
            Class<?> type = m.getReturnType();
            // Boolean returns are tried both ways; int returns get 4294967301 (2^32 + 5), expected
            // to narrow to 5; others get sample(type, 9).
            for (Object result : type == boolean.class ? new Object[] {true, false} : new Object[] {type == int.class ? 4294967301L : sample(type, 9)}) {
                // A fresh instance per run, and install clears the log, so exactly one entry is
                // expected.
                BaseFunction$0 f = new BaseFunction$0();
                install.invoke(f, m.getName(), result);
                Object got = m.invoke(f, args);
                assertEquals(m.toString(), type == int.class ? 5 : result, got);
                List<?> calls = log();
                assertEquals(m.toString(), 1, calls.size());
                List<?> e = (List<?>) calls.get(0);
                assertEquals(m.toString(), args.length + 2, e.size());
                assertSame(m.getName(), e.get(0));
                assertSame(f, e.get(1));
                // For int parameters assertSame holds because small boxed Integers are cached and
                // i stays below 10.
                for (int i = 0; i < args.length; i++) assertSame(m.toString(), args[i], e.get(i + 2));
            }
        }
    }

    /**
     * Values vary with position i, so arguments handed over in the wrong slot fail the identity
     * checks.
     */
    Object sample(Class<?> type, int i) throws Exception {
        if (type == void.class) return null;
        if (type == int.class) return i;
        if (type == boolean.class) return i % 2 == 0;
        if (type == String.class) return "s" + i;
        if (type == Object[].class) return new Object[] {i};
        if (type == String[].class) return new String[] {"s" + i};
        if (type == Class.class) return String.class;
        if (type == Method.class) return Object.class.getMethod("toString");
        if (type == Context.class) return cx;
        // Any other parameter type gets a new IdFunctionObject tagged "tag" with id i.
        return new IdFunctionObject(null, "tag", i, 0);
    }
}
