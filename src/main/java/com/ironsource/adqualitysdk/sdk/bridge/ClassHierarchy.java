/*
 * Searches a class by reflection for methods that meet a MethodFilter, and links config nodes into
 * a chain that lookups walk from child to root. findMethods and findMethod go through
 * collectMatching, which wraps the filter in a fresh MethodMatcher. collectInto then gathers
 * candidates, using collectMethods when superclasses are wanted, and keeps those the matcher
 * accepts. Each matcher carries its own count of remaining matches, so every search starts with
 * the filter's full budget. Instance lookups return the first hit from this node upward, and list
 * getters put a node's own values before its parent's.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ClassHierarchy {
    private NetworkConfig info;
    private ClassHierarchy parent;
    public ClassHierarchy(NetworkConfig info, ClassHierarchy parent) {
        this.info = info;
        this.parent = parent;
    }

    /**
     * Combines a class's declared and public methods, then, when includeInherited is set, the same
     * two sets from each superclass in turn; a null type gives an empty list.
     */
    private static List collectMethods(Class type, boolean includeInherited, int maxDepth) {
        Method[] methods = new Method[0];
        if (type != null) {
            methods = ReflectionUtils.merge(
                    type.getDeclaredMethods(),
                    type.getMethods()
            );
            if (!includeInherited) {
                return Arrays.asList(methods);
            }
            Class superClass;
            int pass = 0;
            // pass counts merged superclasses and stops at maxDepth, so for C extends B extends A
            // a maxDepth of 2 merges B and A, 0 merges none, and -1 never stops early and walks up
            // through Object.
            for (superClass = type.getSuperclass(); superClass != null && pass != maxDepth; ++pass, superClass = superClass.getSuperclass()) {
                methods = ReflectionUtils.merge(
                        ReflectionUtils.merge(methods, superClass.getDeclaredMethods()),
                        superClass.getMethods()
                );
            }
        }
        return Arrays.asList(methods);
    }

    private static void collectMatching(Class type, MethodFilter filter, List list) {
        MethodMatcher methodMatcher = new MethodMatcher();
        methodMatcher.setFilter(filter);
        collectInto(type, methodMatcher, list);
    }

    private static void collectInto(Class type, MethodMatcher matcher, List list) {
        final MethodFilter filter = matcher.getFilter();
        List<Method> methods;
        // Superclasses are searched only when the filter asks, so collectMethods always gets
        // includeInherited true here; otherwise only the class's own declared methods are tested.
        if (filter != null && filter.isIncludeSuperclasses()) {
            methods = collectMethods(type,
                    filter.isIncludeSuperclasses(), filter.getMaxDepth());
        } else {
            methods = Arrays.asList(type.getDeclaredMethods());
        }
        // Candidates are tested in list order, so a match budget is used up by the earliest
        // candidates that pass.
        for (Method method : methods) {
            if (matcher.matches(method)) {
                list.add(method);
            }
        }
    }

    public static List<Method> findMethods(Class cls, MethodFilter methodFilter) {
        List<Method> list = new ArrayList<Method>();
        collectMatching(cls, methodFilter, list);
        return list;
    }

 
    /**
     * Collects every match the budget allows and returns the first in candidate order, or null
     * when none pass.
     */
    public static Method findMethod(Class cls, MethodFilter methodFilter) {
        List list = new ArrayList();
        collectMatching(cls, methodFilter, list);
        if (list.isEmpty()) {
            return null;
        }
        return (Method) list.get(0);
    }

    /**
     * A key on a child shadows the same key higher up; returns null when no node has it.
     */
    public final EntryDescriptor findProperty(String str) {
        EntryDescriptor entryDescriptor;
        ClassHierarchy hierarchy = this;
        do {
            entryDescriptor = hierarchy.info.getEntries().get(str);
            if (entryDescriptor != null) {
                return entryDescriptor;
            }
            hierarchy = hierarchy.parent;
        } while (hierarchy != null);
        return entryDescriptor;
    }

    public final String getClassName() {
        return this.info.getName();
    }

    /**
     * Own keys come first, then the parent's list built the same way; a name present at several
     * levels appears once per level.
     */
    public final List<String> getMemberNames() {
        final ArrayList list = new ArrayList<String>(this.info.getKeys());
        final ClassHierarchy parent = this.parent;
        if (parent != null) {
            list.addAll(parent.getMemberNames());
        }
        return list;
    }

    public final List<ConfigItem> getProperties() {
        final ArrayList list = new ArrayList<ConfigItem>(this.info.getItems());
        ClassHierarchy parent = this.parent;
        if (parent != null) {
            list.addAll(parent.getProperties());
        }
        return list;
    }

    public final ClassHierarchy getParent() {
        return this.parent;
    }

    /**
     * Same walk as findProperty over the lookup tables, returning the nearest entry or null.
     */
    public final LookupEntry findMember(String key) {
        LookupEntry lookupEntry;
        ClassHierarchy hierarchy = this;
        do {
            lookupEntry = hierarchy.info.getLookup().get(key);
            if (lookupEntry!= null) {
                return lookupEntry;
            }
            hierarchy = hierarchy.parent;
        } while (hierarchy != null);
        return lookupEntry;
    }

    static final class MethodMatcher {
        private MethodFilter filter;
        private int remaining;
        private MethodMatcher() {
        }
        public final void setFilter(MethodFilter filter) {
            this.filter = filter;
            // Loading the budget here means each setFilter call restarts the count.
            this.remaining = filter.getMaxMatches();
        }
        public final MethodFilter getFilter() {
            return this.filter;
        }
        public final boolean matches(Method method) {
            if (this.filter == null) {
                return false;
            }
            // Every required bit must be present: with PUBLIC|STATIC (9) required, a PUBLIC-only
            // method (1) gives 1 & 9 = 1, not 9, and is rejected.
            if ((method.getModifiers() & this.filter.getRequiredModifiers()) != this.filter.getRequiredModifiers()) {
                return false;
            }
            if ((method.getModifiers() & this.filter.getExcludedModifiers()) != 0x0) {
                return false;
            }
            if (this.filter.getExcludedReturnTypes().contains(method.getReturnType())) {
                return false;
            }
            final Class<?>[] parameterTypes = method.getParameterTypes();
            if (this.filter.getParamCount() != -1 && this.filter.getParamCount() != parameterTypes.length) {
                return false;
            }
            final List<Class> filterTypes = this.filter.getParameterTypes();
            if (filterTypes != null) {
                // Types must be equal position by position, so a filter listing Object rejects a
                // String parameter.
                if (filterTypes.size() != parameterTypes.length) {
                    return false;
                }
                for (int n = 0; n < filterTypes.size(); ++n) {
                    if (!filterTypes.get(n).equals(parameterTypes[n])) {
                        return false;
                    }
                }
            }
            if (this.filter.getReturnType() != null) {
                boolean b;
                // Exact mode needs the identical class; otherwise any assignable return passes, so
                // a filter type of Object accepts String but not int.
                if (this.filter.isExactReturn()) {
                    b = method.getReturnType().equals(this.filter.getReturnType());
                } else {
                    b = this.filter.getReturnType().isAssignableFrom(method.getReturnType());
                }
                if (!b) {
                    return false;
                }
            }
            // A positive budget takes that many matches; 0 (the default) or less takes every one.
            int remaining = this.remaining;
            // With maxMatches 2, two passing methods bring remaining to 0 and the third is
            // rejected because maxMatches is positive.
            if (remaining <= 0) {
                return this.filter.getMaxMatches() <= 0;
            }
            this.remaining = remaining - 1;
            return true;
        }
    }

    public ClassHierarchy() {
    }
}
