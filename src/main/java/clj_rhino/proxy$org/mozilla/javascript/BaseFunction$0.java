/*
 * Lets Clojure functions replace Rhino BaseFunction behaviour per instance, with the replacement
 * table reachable through the IProxy methods. A freshly built object holds no table, so every
 * override defers to BaseFunction until __initClojureFnMappings installs one.
 * __updateClojureFnMappings merges more entries later, and __getClojureFnMappings hands the
 * current table back. Each override passes this as the first argument, then its own parameters in
 * order, autoboxing ints and converting booleans to Boolean. Overloads that share a Java name
 * share one table key, so a single fn must accept every argument shape of that name.
 */
package clj_rhino.proxy$org.mozilla.javascript;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.lang.reflect.Method;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

// Every method looks up a Clojure fn under its own name in the mapping and calls it;
// without a mapping it falls back to the BaseFunction implementation.
public class BaseFunction$0 extends BaseFunction implements IProxy
{
    /**
     * Table from method-name strings to Clojure fns. It is null until initialised, and RT.get on
     * null yields null, which sends every call to BaseFunction. Volatile, so a table swapped on
     * one thread is seen by calls on another. Each override reads the field once, so a call
     * already under way keeps the fn it fetched.
     */
    private volatile IPersistentMap clojureFnMap;

    /**
     * Hands scope and prototype straight to BaseFunction. The table is still null here, so any
     * override reached during or right after construction runs BaseFunction code.
     */
    public BaseFunction$0(final Scriptable scope, final Scriptable prototype) {
        super(scope, prototype);
    }

    /**
     * Leaves parent scope and prototype at their BaseFunction defaults and the table null.
     */
    public BaseFunction$0() {
    }

    /**
     * Replaces the whole table and drops any earlier entries. Passing null restores BaseFunction
     * behaviour for every override.
     */
    public void __initClojureFnMappings(final IPersistentMap map) {
        this.clojureFnMap = map;
    }

    /**
     * Merges rather than replaces: cons of a map onto a persistent map associates each entry, so
     * new keys win. For example, {"get" f1} updated with {"get" f2, "has" f3} gives get→f2 and
     * has→f3. A table must already be installed, because cons is called on the current field
     * value.
     */
    public void __updateClojureFnMappings(final IPersistentMap map) {
        this.clojureFnMap = (IPersistentMap)this.clojureFnMap.cons(map);
    }

    /**
     * Returns the live persistent map itself. Changes take hold only through the init or update
     * methods.
     */
    public IPersistentMap __getClojureFnMappings() {
        return this.clojureFnMap;
    }

    /**
     * The args array reaches the fn as one object, not spread out, so the fn receives six
     * arguments including this. Its result is returned without a cast.
     */
    public Object execIdCall(final IdFunctionObject idFunction, final Context cx, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"execIdCall");
        return (f != null) ? ((IFn)f).invoke(this, idFunction, cx, scope, thisObj, args) : super.execIdCall(idFunction, cx, scope, thisObj, args);
    }

    /**
     * Both ints are autoboxed to Integers. "setAttributes" also serves the (String, int) and (int,
     * Scriptable, int) overloads, so its fn must tell a String name from an Integer index and must
     * accept both three and four arguments.
     */
    public void setAttributes(final int index, final int attributes) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"setAttributes");
        if (f != null) {
            ((IFn)f).invoke(this, index, attributes);
        }
        else {
            super.setAttributes(index, attributes);
        }
    }

    public void setImmunePrototypeProperty(final Object value) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"setImmunePrototypeProperty");
        if (f != null) {
            ((IFn)f).invoke(this, value);
        }
        else {
            super.setImmunePrototypeProperty(value);
        }
    }

    /**
     * A fn that returns something other than a Scriptable or null fails this cast with
     * ClassCastException here, before the value reaches Rhino.
     */
    public Scriptable getParentScope() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getParentScope");
        return (Scriptable)((f != null) ? ((IFn)f).invoke(this) : super.getParentScope());
    }

    public String getTypeOf() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getTypeOf");
        return (String)((f != null) ? ((IFn)f).invoke(this) : super.getTypeOf());
    }

    public Scriptable createObject(final Context cx, final Scriptable scope) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"createObject");
        return (Scriptable)((f != null) ? ((IFn)f).invoke(this, cx, scope) : super.createObject(cx, scope));
    }

    /**
     * Shares the "has" key with has(int, Scriptable), and both call the fn with three arguments,
     * so the fn tells them apart by whether the second argument is a String or an Integer.
     */
    public boolean has(final String name, final Scriptable start) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"has");
        // The fn must return a Boolean: a null result fails when unboxed, and any other type fails
        // the cast.
        return (f != null) ? ((Boolean)((IFn)f).invoke(this, name, start)) : super.has(name, start);
    }

    /**
     * Makes the same four-argument call as put(String, Scriptable, Object) under the "put" key,
     * differing only in an Integer rather than a String second argument.
     */
    public void put(final int index, final Scriptable start, final Object value) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"put");
        if (f != null) {
            ((IFn)f).invoke(this, index, start, value);
        }
        else {
            super.put(index, start, value);
        }
    }

    public String getInstanceIdName(final int id) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getInstanceIdName");
        return (String)((f != null) ? ((IFn)f).invoke(this, id) : super.getInstanceIdName(id));
    }

    /**
     * Clojure integer results are usually Longs, so the Number cast plus intValue accepts them. A
     * Long beyond int range keeps only its low 32 bits; for example, 4294967297 becomes 1.
     */
    public int hashCode() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"hashCode");
        // Without a fn, BaseFunction's int is boxed to Integer and unboxed again, which leaves the
        // value unchanged.
        return ((Number)((f != null) ? ((IFn)f).invoke(this) : super.hashCode())).intValue();
    }

    public boolean sameValue(final Object newValue, final Object currentValue) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"sameValue");
        return (f != null) ? ((Boolean)((IFn)f).invoke(this, newValue, currentValue)) : super.sameValue(newValue, currentValue);
    }

    public int getLength() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getLength");
        return ((Number)((f != null) ? ((IFn)f).invoke(this) : super.getLength())).intValue();
    }

    public void sealObject() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"sealObject");
        if (f != null) {
            ((IFn)f).invoke(this);
        }
        else {
            super.sealObject();
        }
    }

    public void setParentScope(final Scriptable parent) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"setParentScope");
        if (f != null) {
            ((IFn)f).invoke(this, parent);
        }
        else {
            super.setParentScope(parent);
        }
    }

    /**
     * isSetter becomes Boolean.TRUE or Boolean.FALSE, so the fn receives one of the two canonical
     * Boolean instances. The index arrives as an Integer.
     */
    public void setGetterOrSetter(final String name, final int index, final Callable getterOrSetter, final boolean isSetter) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"setGetterOrSetter");
        if (f != null) {
            ((IFn)f).invoke(this, name, index, getterOrSetter, isSetter ? Boolean.TRUE : Boolean.FALSE);
        }
        else {
            super.setGetterOrSetter(name, index, getterOrSetter, isSetter);
        }
    }

    public String toString() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"toString");
        return (String)((f != null) ? ((IFn)f).invoke(this) : super.toString());
    }

    public int findInstanceIdInfo(final String name) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"findInstanceIdInfo");
        return ((Number)((f != null) ? ((IFn)f).invoke(this, name) : super.findInstanceIdInfo(name))).intValue();
    }

    public String getClassName() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getClassName");
        return (String)((f != null) ? ((IFn)f).invoke(this) : super.getClassName());
    }

    /**
     * Shares "defineOwnProperty" with the three-parameter overload. This one calls the fn with
     * five arguments and that one with four, so a multi-arity fn can separate them by count.
     */
    public void defineOwnProperty(final Context cx, final Object id, final ScriptableObject desc, final boolean checkValid) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"defineOwnProperty");
        if (f != null) {
            ((IFn)f).invoke(this, cx, id, desc, checkValid ? Boolean.TRUE : Boolean.FALSE);
        }
        else {
            super.defineOwnProperty(cx, id, desc, checkValid);
        }
    }

    public boolean isGetterOrSetter(final String name, final int index, final boolean setter) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"isGetterOrSetter");
        // The setter flag goes in as a canonical Boolean, and the result must come back as a
        // Boolean. The index is boxed to Integer.
        return (f != null) ? ((Boolean)((IFn)f).invoke(this, name, index, setter ? Boolean.TRUE : Boolean.FALSE)) : super.isGetterOrSetter(name, index, setter);
    }

    public int getMaxInstanceId() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getMaxInstanceId");
        return ((Number)((f != null) ? ((IFn)f).invoke(this) : super.getMaxInstanceId())).intValue();
    }

    public void addIdFunctionProperty(final Scriptable obj, final Object tag, final int id, final String name, final int arity) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"addIdFunctionProperty");
        if (f != null) {
            ((IFn)f).invoke(this, obj, tag, id, name, arity);
        }
        else {
            super.addIdFunctionProperty(obj, tag, id, name, arity);
        }
    }

    public boolean isGenericDescriptor(final ScriptableObject desc) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"isGenericDescriptor");
        return (f != null) ? ((Boolean)((IFn)f).invoke(this, desc)) : super.isGenericDescriptor(desc);
    }

    /**
     * Any Number result works: a fn returning the Long 3 yields int 3 here.
     */
    public int size() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"size");
        return ((Number)((f != null) ? ((IFn)f).invoke(this) : super.size())).intValue();
    }

    public boolean avoidObjectDetection() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"avoidObjectDetection");
        return (f != null) ? ((Boolean)((IFn)f).invoke(this)) : super.avoidObjectDetection();
    }

    /**
     * Three overloads share "get". (int, Scriptable) and (String, Scriptable) both make a
     * three-argument call and differ only by key type, while get(Object) makes a two-argument
     * call. The result is returned uncast, so whatever the fn yields reaches the caller.
     */
    public Object get(final int index, final Scriptable start) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"get");
        return (f != null) ? ((IFn)f).invoke(this, index, start) : super.get(index, start);
    }

    public void checkPropertyDefinition(final ScriptableObject desc) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"checkPropertyDefinition");
        if (f != null) {
            ((IFn)f).invoke(this, desc);
        }
        else {
            super.checkPropertyDefinition(desc);
        }
    }

    /**
     * delete(int) and delete(String) both pass two arguments under "delete", so the fn tells them
     * apart by Integer versus String.
     */
    public void delete(final int index) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"delete");
        if (f != null) {
            ((IFn)f).invoke(this, index);
        }
        else {
            super.delete(index);
        }
    }

    public ScriptableObject getOwnPropertyDescriptor(final Context cx, final Object id) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getOwnPropertyDescriptor");
        return (ScriptableObject)((f != null) ? ((IFn)f).invoke(this, cx, id) : super.getOwnPropertyDescriptor(cx, id));
    }

    public Scriptable getClassPrototype() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getClassPrototype");
        return (Scriptable)((f != null) ? ((IFn)f).invoke(this) : super.getClassPrototype());
    }

    /**
     * Unlike the typed overrides, the result passes through with no cast, so any object is
     * accepted.
     */
    public Object equivalentValues(final Object value) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"equivalentValues");
        return (f != null) ? ((IFn)f).invoke(this, value) : super.equivalentValues(value);
    }

    public void initPrototypeId(final int id) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"initPrototypeId");
        if (f != null) {
            ((IFn)f).invoke(this, id);
        }
        else {
            super.initPrototypeId(id);
        }
    }

    public void defineFunctionProperties(final String[] names, final Class<?> clazz, final int attributes) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"defineFunctionProperties");
        if (f != null) {
            ((IFn)f).invoke(this, names, clazz, attributes);
        }
        else {
            super.defineFunctionProperties(names, clazz, attributes);
        }
    }

    /**
     * Shares "getAttributes" with getAttributes(String). Both pass two arguments, with an Integer
     * index here and a String name there.
     */
    public int getAttributes(final int index) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getAttributes");
        return ((Number)((f != null) ? ((IFn)f).invoke(this, index) : super.getAttributes(index))).intValue();
    }

    public boolean isAccessorDescriptor(final ScriptableObject desc) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"isAccessorDescriptor");
        return (f != null) ? ((Boolean)((IFn)f).invoke(this, desc)) : super.isAccessorDescriptor(desc);
    }

    public Object[] getIds() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getIds");
        return (Object[])((f != null) ? ((IFn)f).invoke(this) : super.getIds());
    }

    public int getArity() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getArity");
        return ((Number)((f != null) ? ((IFn)f).invoke(this) : super.getArity())).intValue();
    }

    /**
     * Calls the fn with four arguments including this. The five-argument overload under the same
     * key adds checkValid as a Boolean.
     */
    public void defineOwnProperty(final Context cx, final Object id, final ScriptableObject desc) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"defineOwnProperty");
        if (f != null) {
            ((IFn)f).invoke(this, cx, id, desc);
        }
        else {
            super.defineOwnProperty(cx, id, desc);
        }
    }

    /**
     * Integer-index form of "has", with the same three-argument shape as the String form.
     */
    public boolean has(final int index, final Scriptable start) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"has");
        return (f != null) ? ((Boolean)((IFn)f).invoke(this, index, start)) : super.has(index, start);
    }

    public boolean isDataDescriptor(final ScriptableObject desc) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"isDataDescriptor");
        return (f != null) ? ((Boolean)((IFn)f).invoke(this, desc)) : super.isDataDescriptor(desc);
    }

    /**
     * String-name form of the four-argument "put" call.
     */
    public void put(final String name, final Scriptable start, final Object value) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"put");
        if (f != null) {
            ((IFn)f).invoke(this, name, start, value);
        }
        else {
            super.put(name, start, value);
        }
    }

    /**
     * With a "call" fn present, BaseFunction.call is skipped entirely. The fn gets this, cx,
     * scope, thisObj and the args array as a single value, and its result is returned uncast.
     */
    public Object call(final Context cx, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"call");
        return (f != null) ? ((IFn)f).invoke(this, cx, scope, thisObj, args) : super.call(cx, scope, thisObj, args);
    }

    public void setInstanceIdAttributes(final int id, final int attributes) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"setInstanceIdAttributes");
        if (f != null) {
            ((IFn)f).invoke(this, id, attributes);
        }
        else {
            super.setInstanceIdAttributes(id, attributes);
        }
    }

    /**
     * Under "setAttributes" this overload passes a String name where the (int, int) one passes an
     * Integer. Both make three-argument calls.
     */
    public void setAttributes(final String name, final int attributes) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"setAttributes");
        if (f != null) {
            ((IFn)f).invoke(this, name, attributes);
        }
        else {
            super.setAttributes(name, attributes);
        }
    }

    /**
     * Three defineProperty overloads share one key. This one passes six arguments, while the
     * (String, Object, int) and (String, Class, int) forms both pass four, so in the four-argument
     * case the fn sees either an arbitrary value or a Class object in second place.
     */
    public void defineProperty(final String propertyName, final Object delegateTo, final Method getter, final Method setter, final int attributes) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"defineProperty");
        if (f != null) {
            ((IFn)f).invoke(this, propertyName, delegateTo, getter, setter, attributes);
        }
        else {
            super.defineProperty(propertyName, delegateTo, getter, setter, attributes);
        }
    }

    /**
     * Four-argument "defineProperty" call carrying a plain value. It has the same shape as the
     * Class-taking overload.
     */
    public void defineProperty(final String propertyName, final Object value, final int attributes) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"defineProperty");
        if (f != null) {
            ((IFn)f).invoke(this, propertyName, value, attributes);
        }
        else {
            super.defineProperty(propertyName, value, attributes);
        }
    }

    public String getFunctionName() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getFunctionName");
        return (String)((f != null) ? ((IFn)f).invoke(this) : super.getFunctionName());
    }

    /**
     * isSetter is converted to a canonical Boolean, the index is boxed to Integer, and the result
     * is returned uncast.
     */
    public Object getGetterOrSetter(final String name, final int index, final boolean isSetter) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getGetterOrSetter");
        return (f != null) ? ((IFn)f).invoke(this, name, index, isSetter ? Boolean.TRUE : Boolean.FALSE) : super.getGetterOrSetter(name, index, isSetter);
    }

    public int findPrototypeId(final String name) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"findPrototypeId");
        return ((Number)((f != null) ? ((IFn)f).invoke(this, name) : super.findPrototypeId(name))).intValue();
    }

    public void setInstanceIdValue(final int id, final Object value) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"setInstanceIdValue");
        if (f != null) {
            ((IFn)f).invoke(this, id, value);
        }
        else {
            super.setInstanceIdValue(id, value);
        }
    }

    public void preventExtensions() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"preventExtensions");
        if (f != null) {
            ((IFn)f).invoke(this);
        }
        else {
            super.preventExtensions();
        }
    }

    public void fillConstructorProperties(final IdFunctionObject ctor) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"fillConstructorProperties");
        if (f != null) {
            ((IFn)f).invoke(this, ctor);
        }
        else {
            super.fillConstructorProperties(ctor);
        }
    }

    public void putConst(final String name, final Scriptable start, final Object value) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"putConst");
        if (f != null) {
            ((IFn)f).invoke(this, name, start, value);
        }
        else {
            super.putConst(name, start, value);
        }
    }

    /**
     * Two-argument form of "get", which passes the key as is. This argument count alone separates
     * it from the index and name forms.
     */
    public Object get(final Object key) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"get");
        return (f != null) ? ((IFn)f).invoke(this, key) : super.get(key);
    }

    /**
     * A "clone" fn's result is returned without a cast or check, so the fn alone decides what
     * object the caller receives.
     */
    public Object clone() throws CloneNotSupportedException {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"clone");
        return (f != null) ? ((IFn)f).invoke(this) : super.clone();
    }

    public boolean hasPrototypeProperty() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"hasPrototypeProperty");
        return (f != null) ? ((Boolean)((IFn)f).invoke(this)) : super.hasPrototypeProperty();
    }

    public Scriptable getPrototype() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getPrototype");
        return (Scriptable)((f != null) ? ((IFn)f).invoke(this) : super.getPrototype());
    }

    /**
     * Passes the Class argument in the same four-argument "defineProperty" call as the value form.
     */
    public void defineProperty(final String propertyName, final Class<?> clazz, final int attributes) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"defineProperty");
        if (f != null) {
            ((IFn)f).invoke(this, propertyName, clazz, attributes);
        }
        else {
            super.defineProperty(propertyName, clazz, attributes);
        }
    }

    public boolean isConst(final String name) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"isConst");
        return (f != null) ? ((Boolean)((IFn)f).invoke(this, name)) : super.isConst(name);
    }

    /**
     * String counterpart of delete(int) under the shared "delete" key.
     */
    public void delete(final String name) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"delete");
        if (f != null) {
            ((IFn)f).invoke(this, name);
        }
        else {
            super.delete(name);
        }
    }

    public Object[] getAllIds() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getAllIds");
        return (Object[])((f != null) ? ((IFn)f).invoke(this) : super.getAllIds());
    }

    public Object getPrototypeProperty() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getPrototypeProperty");
        return (f != null) ? ((IFn)f).invoke(this) : super.getPrototypeProperty();
    }

    /**
     * The fn receives the attribute bits as an Integer and must return a Number; returning 5, for
     * example, yields the bit set 5.
     */
    public int applyDescriptorToAttributeBitset(final int attributes, final ScriptableObject desc) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"applyDescriptorToAttributeBitset");
        return ((Number)((f != null) ? ((IFn)f).invoke(this, attributes, desc) : super.applyDescriptorToAttributeBitset(attributes, desc))).intValue();
    }

    public void checkPropertyChange(final String id, final ScriptableObject current, final ScriptableObject desc) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"checkPropertyChange");
        if (f != null) {
            ((IFn)f).invoke(this, id, current, desc);
        }
        else {
            super.checkPropertyChange(id, current, desc);
        }
    }

    /**
     * String counterpart of getAttributes(int). It makes the same two-argument call, so the fn
     * must check the key type.
     */
    public int getAttributes(final String name) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getAttributes");
        return ((Number)((f != null) ? ((IFn)f).invoke(this, name) : super.getAttributes(name))).intValue();
    }

    /**
     * The new prototype is handed to the fn unchanged. Without a fn, BaseFunction stores it.
     */
    public void setPrototype(final Scriptable prototype) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"setPrototype");
        if (f != null) {
            ((IFn)f).invoke(this, prototype);
        }
        else {
            super.setPrototype(prototype);
        }
    }

    /**
     * The result is cast to Scriptable; a null from the fn passes through as null.
     */
    public Scriptable construct(final Context cx, final Scriptable scope, final Object[] args) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"construct");
        return (Scriptable)((f != null) ? ((IFn)f).invoke(this, cx, scope, args) : super.construct(cx, scope, args));
    }

    /**
     * Three-argument "get" with a String name. Only the second argument's type separates it from
     * get(int, Scriptable).
     */
    public Object get(final String name, final Scriptable start) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"get");
        return (f != null) ? ((IFn)f).invoke(this, name, start) : super.get(name, start);
    }

    public void defineConst(final String name, final Scriptable start) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"defineConst");
        if (f != null) {
            ((IFn)f).invoke(this, name, start);
        }
        else {
            super.defineConst(name, start);
        }
    }

    public boolean hasInstance(final Scriptable instance) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"hasInstance");
        return (f != null) ? ((Boolean)((IFn)f).invoke(this, instance)) : super.hasInstance(instance);
    }

    /**
     * Makes a four-argument call including this, so a "setAttributes" fn needs both a three- and a
     * four-argument arity.
     */
    public void setAttributes(final int index, final Scriptable start, final int attributes) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"setAttributes");
        if (f != null) {
            ((IFn)f).invoke(this, index, start, attributes);
        }
        else {
            super.setAttributes(index, start, attributes);
        }
    }

    public boolean isEmpty() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"isEmpty");
        return (f != null) ? ((Boolean)((IFn)f).invoke(this)) : super.isEmpty();
    }

    /**
     * The id arrives as an Integer, and the result is returned uncast.
     */
    public Object getInstanceIdValue(final int id) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getInstanceIdValue");
        return (f != null) ? ((IFn)f).invoke(this, id) : super.getInstanceIdValue(id);
    }

    /**
     * The fn receives typeHint as the Class object itself, and its result is returned uncast.
     */
    public Object getDefaultValue(final Class<?> typeHint) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"getDefaultValue");
        return (f != null) ? ((IFn)f).invoke(this, typeHint) : super.getDefaultValue(typeHint);
    }

    public void defineOwnProperties(final Context cx, final ScriptableObject props) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"defineOwnProperties");
        if (f != null) {
            ((IFn)f).invoke(this, cx, props);
        }
        else {
            super.defineOwnProperties(cx, props);
        }
    }

    /**
     * Requires a Boolean result; anything else fails the cast or the unboxing.
     */
    public boolean isExtensible() {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"isExtensible");
        return (f != null) ? ((Boolean)((IFn)f).invoke(this)) : super.isExtensible();
    }

    /**
     * Overriding only one of "equals" and "hashCode" in the table can break the rule, relied on by
     * hash collections, that equal objects have equal hash codes.
     */
    public boolean equals(final Object other) {
        final Object f = RT.get((Object)this.clojureFnMap, (Object)"equals");
        return (f != null) ? ((Boolean)((IFn)f).invoke(this, other)) : super.equals(other);
    }
}
