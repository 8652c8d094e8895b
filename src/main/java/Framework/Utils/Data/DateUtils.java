/*
 * Static helpers that format and parse dates with fixed patterns kept in shared SimpleDateFormat
 * fields: dd/MM/yyyy, dd/MM, yyyy-MM-dd for SQL, and a pt-BR date with time. The format methods
 * return an empty string for a null date, and the parse methods return a java.sql.Date or null.
 * The compare methods check whether two dates give the same text under a pattern, so they ignore
 * everything the pattern leaves out.
 */
package Framework.Utils.Data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils
{

    private static Locale locale = new Locale("pt", "BR");
    /**
     * Writes day/month/year, then " - ", then hours:minutes on a 24-hour clock and a literal h;
     * only this formatter uses the pt-BR locale.
     */
    private static SimpleDateFormat formateDateTime = new SimpleDateFormat("dd'/'MM'/'yyyy' - 'HH':'mm'h'", locale);
    private static SimpleDateFormat formateDate = new SimpleDateFormat("dd'/'MM'/'yyyy");
    private static SimpleDateFormat resumeFormateDate = new SimpleDateFormat("dd'/'MM");
    private static SimpleDateFormat formateDateSql = new SimpleDateFormat("yyyy'-'MM'-'dd");

    /**
     * Counts any two dates on the same day and month as equal, whatever their years or times.
     */
    public static boolean compareDayMonth (Date data, Date dateCompare) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd'/'MM");
        if (simpleDate.format(data).equals(simpleDate.format(dateCompare))) {
            return true;
        }
        return false;
    }

    /**
     * True for any two dates in the same month of the same year, whatever the day.
     */
    public static boolean compareMonthYear (Date date, Date dateCompare) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("MM'/'yyyy");
        if (simpleDate.format(date).equals(simpleDate.format(dateCompare))) {
            return true;
        }
        return false;
    }

    public static boolean compareDayMonthYear (Date data, Date dateCompare) {
        if (formateDate.format(data).equals(formateDate.format(dateCompare))) {
            return true;
        }
        return false;
    }

    /**
     * Formats the current moment with the date-and-time pattern; getFormatDate and getSqlDate do
     * the same with their own patterns.
     */
    public static String getFormatDateTime()
    {
        Calendar calendar = Calendar.getInstance();
        return formateDateTime.format(calendar.getTime());
    }

    public static String getFormatDate()
    {

        Calendar calendar = Calendar.getInstance();
        return formateDate.format(calendar.getTime());
    }

    public static String getSqlDate()
    {
        Calendar calendar = Calendar.getInstance();
        return formateDateSql.format(calendar.getTime());
    }

    public static Date getDate()
    {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    /**
     * A null date gives "" instead of throwing, and the other format methods below follow the same
     * rule.
     */
    public static String formatDate(Date data)
    {
        String dataTemp = "";
        if (data != null)
        {
            dataTemp = formateDate.format(data);
        }

        return dataTemp;
    }

    public static String formatDateTime(Date data)
    {
        String dataTemp = "";
        if (data != null)
        {
            dataTemp = formateDateTime.format(data);
        }

        return dataTemp;
    }

    public static String formatSqlDate(Date data)
    {
        String dataTemp = "";
        if (data != null)
        {
            dataTemp = formateDateSql.format(data);
        }

        return dataTemp;
    }

    public static String getResumeFormatDate(Date data)
    {
        String dataTemp = "";
        if (data != null)
        {
            dataTemp = resumeFormateDate.format(data);
        }
        return dataTemp;
    }

    /**
     * Null, the blank mask of only spaces and slashes, and any text that fails to parse all give
     * null, the last without any message. The formatter is lenient, so an out-of-range day rolls
     * into the next month rather than failing.
     */
    public static Date stringToDate(String data)
    {
        Date date = null;
        if (data != null && !data.equals("  /  /    "))
        {
            try
            {
                date = new java.sql.Date(formateDate.parse(data).getTime());
            }
            catch (ParseException e)
            {

            }
        }
        return date;
    }

    public static Date stringToSqlDate(String data)
    {
        Date date = null;
        // Unlike stringToDate, null input throws here; an empty string gives null, and a parse
        // failure prints its stack trace and also gives null.
        if (!data.equals(""))
        {
            try
            {
                date = new java.sql.Date(formateDateSql.parse(data).getTime());
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static String getMonthName(Date data) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(data);
        // Calendar months count from 0, so index 0 maps to Janeiro and 11 to Dezembro; the result
        // reads like "Março de " followed by the year.
        Integer month = calendar.get(Calendar.MONTH);
        Integer year = calendar.get(Calendar.YEAR);
        String nomeMonth = "";

        switch (month) {
            case 0:
                nomeMonth = "Janeiro";
                break;
            case 1:
                nomeMonth = "Fevereiro";
                break;
            case 2:
                nomeMonth = "Março";
                break;
            case 3:
                nomeMonth = "Abril";
                break;
            case 4:
                nomeMonth = "Maio";
                break;
            case 5:
                nomeMonth = "Junho";
                break;
            case 6:
                nomeMonth = "Julho";
                break;
            case 7:
                nomeMonth = "Agosto";
                break;
            case 8:
                nomeMonth = "Setembro";
                break;
            case 9:
                nomeMonth = "Outubro";
                break;
            case 10:
                nomeMonth = "Novembro";
                break;
            case 11:
                nomeMonth = "Dezembro";
                break;
        }
        return nomeMonth + " de " + year;
    }
}
