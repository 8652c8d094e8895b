/*
 * Builds the text of a SQL WHERE clause from fragments kept in alCriteria, which getCriteria joins
 * in order. Values go into the text as literals (strings quoted and escaped, dates as yyyy-MM-dd),
 * while alParameters keeps each column's value on the side. The first column condition gets "
 * WHERE " before it and each later one gets " AND ". For example, new SQLCriteria("nome",
 * "Ana").addCriteria("id", 3) gives " WHERE nome LIKE 'Ana%'  AND id = 3 ".
 */
package Application.Migrate;

import Framework.Utils.Data.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SQLCriteria
{

    private final List<String> alCriteria = new ArrayList<String>();
    private final HashMap<String, Object> alParameters = new HashMap<String, Object>();
    private boolean isLike = true;

    public SQLCriteria()
    {

    }

    public SQLCriteria(String clause)
    {
        addCriteria(clause);
    }

    public SQLCriteria(SQLCriteria criteria)
    {
        addCriteria(criteria);
    }

    public SQLCriteria(String column, Object value)
    {
        addCriteria(column, value);
    }

    /**
     * Appends the text as it is, with no connector; a column condition added afterwards still gets
     * " AND ", because the list is no longer empty.
     */
    public SQLCriteria addCriteria(String clause)
    {
        alCriteria.add(clause);

        return this;
    }

    /**
     * Puts in the other criteria's full text, its leading " WHERE " included, and merges its
     * parameters, so a shared column key takes the other's value.
     */
    public SQLCriteria addCriteria(SQLCriteria criteria)
    {
        alCriteria.add(criteria.getCriteria());
        alParameters.putAll(criteria.alParameters);
        return this;
    }

    public SQLCriteria addCriteria(String column, String operation, Object value)
    {
        StringBuilder strCriteria = new StringBuilder();

        getCriteriaStart();

        strCriteria.append(column).append(" ").append(operation).append(" ");
        // The trailing % is added only when isLike is on and the operation is LIKE in any case;
        // with isLike off, a LIKE gets the quoted text without %.
        strCriteria.append(getCriteriaValue(value, isLike && "LIKE".equalsIgnoreCase(operation)));
        strCriteria.append(" ");

        alCriteria.add(strCriteria.toString());

        alParameters.put(column, value);

        return this;
    }

    public SQLCriteria addCriteria(String column, Object value)
    {
        // A null value adds nothing, so optional filters can be passed without checks.
        if (value == null)
        {
            return this;
        }

        String equals = "=";
        if (isLike && value.getClass().equals(String.class))
        {
            equals = "LIKE";
        }

        addCriteria(column, equals, value);

        return this;
    }

    /**
     * Both bounds give "(col >= a AND col <= b)", one bound gives a single comparison, and none
     * adds nothing; for example ("idade", 18, 65) on an empty criteria gives " WHERE (idade >= 18
     * AND idade <= 65)". These values never enter alParameters.
     */
    public SQLCriteria addCriteriaInterval(String column, Object value, Object valueMax)
    {
        if (value == null && valueMax == null)
        {
            return this;
        }

        if (value != null || valueMax != null)
        {
            getCriteriaStart();
        }
        if (value != null && valueMax != null)
        {
            addCriteria("(" + column + " >= " + getCriteriaValue(value, false) + " AND " + column + " <= " + getCriteriaValue(valueMax, false) + ")");
        }
        else
        {
            if (value != null)
            {
                addCriteria(column + " >= " + getCriteriaValue(value, false));
            }
            if (valueMax != null)
            {
                addCriteria(column + " <= " + getCriteriaValue(valueMax, false));
            }
        }

        return this;

    }

    /**
     * The value must not be null. Strings are escaped and quoted, Dates are formatted, and
     * anything else is written with its toString.
     */
    private String getCriteriaValue(Object value, boolean like)
    {
        if (value.getClass().equals(String.class))
        {
            String text = escapeLiteral((String) value);
            if (like)
            {
                return "'" + text + "%'";
            }
            else
            {
                return "'" + text + "'";
            }
        }
        else if (value instanceof Date)
        {
            return "'" + DateUtils.formatSqlDate((Date) value) + "'";
        }

        return "" + value;
    }

    private static String escapeLiteral(String value)
    {
        // Doubles backslashes and single quotes, so O'Brien becomes 'O''Brien' once quoted.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    private void getCriteriaStart()
    {
        if (alCriteria.isEmpty())
        {
            addCriteria(" WHERE ");
        }
        else
        {
            addCriteria(" AND ");
        }
    }

    /**
     * Returns the map itself, so changes the caller makes alter this criteria's parameters.
     */
    public HashMap<String, Object> getParameters()
    {
        return alParameters;
    }

    public String getCriteria()
    {
        StringBuilder strCriteria = new StringBuilder();
        for (int i = 0; i < alCriteria.size(); i++)
        {
            strCriteria.append(alCriteria.get(i));
        }

        return strCriteria.toString();
    }

    @Override
    public String toString()
    {
        return getCriteria();
    }

    public int size()
    {
        return alCriteria.size();
    }

    public boolean isLike()
    {
        return isLike;
    }

    public void setLike(boolean isLike)
    {
        this.isLike = isLike;
    }

}
