/*
 * Wraps one Class, found by name or passed in, to call its public methods by name and to write its
 * declared fields on a given object.
 */
package cep.persistencia.reflection;

import java.lang.reflect.InvocationTargetException;

public class Reflection {
    private Class classe;
    
    public static Reflection getInstance(String _classe)
        throws ClassNotFoundException {
        return Reflection.getInstance(Class.forName(_classe));
    }
    
    public static Reflection getInstance(Class _classe) {
        return new Reflection(_classe);
    }
    
    private Reflection(Class _classe) {
        this.classe = _classe;
    }
    
    public Object invokeMethod(String _metodo, Object[] _parametros)
        throws NoSuchMethodException, IllegalAccessException,
        IllegalArgumentException, InvocationTargetException {
        // The method is looked up by each argument's runtime class, so parameter types must match
        // those classes exactly; a null argument throws NullPointerException here.
        Class[] paramTypes = new Class[_parametros.length];
        for (int cont = 0; cont < paramTypes.length; cont++)
            paramTypes[cont] = _parametros[cont].getClass();
        return classe.getMethod(_metodo, paramTypes).invoke(classe, _parametros);
    }
    
    public void setFieldValue(String _name, Object _source, Object _value)
        throws Exception {
        // getDeclaredField finds only fields declared by this class itself, not inherited ones.
        classe.getDeclaredField(_name).set(_source, _value);
    }
    
    public Class getClasse() {
        return classe;
    }
    
    public String getNameClass() {
        return classe.getName();
    }
    
    public String getSimpleNameClass() {
        return classe.getSimpleName();
    }
}
