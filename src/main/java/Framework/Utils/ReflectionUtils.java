package Framework.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Chama métodos públicos pelo nome: são os callbacks das telas e listas do Framework (botões da
 * JTableList, retorno da ZipUtils, ReportFilter, JServerFind). Um erro no método chamado é
 * impresso e o resultado é null, para não derrubar a interface.
 */
public class ReflectionUtils {

	/**
	 * Chama o método público sem parâmetros <code>name</code> de <code>obj</code>.
	 * @return o que o método devolve (null para void, nome null ou erro).
	 */
	public static Object invokeMethod(Object obj, String name) {
		return invokeMethod(obj, name, new ArrayList<Object>(), new ArrayList<Class>());
	}

	/**
	 * Chama o método público <code>name</code> cujos parâmetros aceitam os tipos dados (o mais
	 * específico, quando há vários), por exemplo detailRegister(Object) para uma linha de
	 * qualquer classe.
	 * @param args valores passados ao método.
	 * @param types tipos dos valores, na mesma ordem (null: as classes dos próprios valores).
	 */
	public static Object invokeMethod(Object obj, String name, ArrayList<Object> args, ArrayList<Class> types) {
		if (obj == null || name == null) {
			return null;
		}
		if (args == null) {
			args = new ArrayList<Object>();
		}
		if (types == null) {
			types = new ArrayList<Class>();
			for (Object arg : args) {
				types.add(arg == null ? null : arg.getClass());
			}
		}
		Method method = findMethod(obj.getClass(), name, types);
		if (method == null) {
			new NoSuchMethodException(obj.getClass().getName() + "." + name + types).printStackTrace();
			return null;
		}
		try {
			// Métodos públicos de classes não públicas (internas, anônimas) também são aceitos.
			method.trySetAccessible();
			return method.invoke(obj, args.toArray());
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
		} catch (IllegalAccessException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Method findMethod(Class<?> objClass, String name, ArrayList<Class> types) {
		Method found = null;
		for (Method method : objClass.getMethods()) {
			if (method.getName().equals(name) && accepts(method.getParameterTypes(), types)) {
				if (found == null || isMoreSpecific(method.getParameterTypes(), found.getParameterTypes())) {
					found = method;
				}
			}
		}
		return found;
	}

	private static boolean accepts(Class<?>[] parameters, ArrayList<Class> types) {
		if (parameters.length != types.size()) {
			return false;
		}
		for (int i = 0; i < parameters.length; i++) {
			Class<?> type = types.get(i);
			if (type == null) {
				// Valor null: serve para qualquer parâmetro que não seja primitivo.
				if (parameters[i].isPrimitive()) {
					return false;
				}
			} else if (!wrap(parameters[i]).isAssignableFrom(wrap(type))) {
				return false;
			}
		}
		return true;
	}

	private static boolean isMoreSpecific(Class<?>[] candidate, Class<?>[] current) {
		for (int i = 0; i < candidate.length; i++) {
			if (!wrap(current[i]).isAssignableFrom(wrap(candidate[i]))) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> wrap(Class<?> type) {
		if (!type.isPrimitive()) return type;
		if (type == int.class) return Integer.class;
		if (type == long.class) return Long.class;
		if (type == boolean.class) return Boolean.class;
		if (type == double.class) return Double.class;
		if (type == float.class) return Float.class;
		if (type == char.class) return Character.class;
		if (type == byte.class) return Byte.class;
		if (type == short.class) return Short.class;
		return type;
	}
}
