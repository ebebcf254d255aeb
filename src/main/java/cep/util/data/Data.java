/*
 * Converts date strings between SimpleDateFormat patterns, either fixed or given by the caller.
 * The methods differ on bad input: formataData and the methods built on it throw ParseException,
 * while formatDate, getDataBr and the two-argument getDataBanco return a string instead of
 * failing.
 */
package cep.util.data;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Data {
    public static final String YYYYMMdd = "yyyy/MM/dd";
    public static final String ddMMYYYY = "dd/MM/yyyy";
    
    public static String getTempoAtual(String _formato) {
        SimpleDateFormat formato = new SimpleDateFormat(_formato);
        return formato.format(new Date(System.currentTimeMillis()));
    }
    
    public static String formatDate(String formOriginal, String formFinal,
        String valor) {
        DateFormat dateFormat = new SimpleDateFormat(formOriginal);
        try {
            Date data = dateFormat.parse(valor);
            return new SimpleDateFormat(formFinal).format(data);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // Reached only after a ParseException, so unparsable input comes back unchanged after the
        // stack trace is printed.
        return valor;
    }
    
    public static String getDataBr(String valor, String formato) {
        // Verifica se a data possui horário
        if (valor.indexOf(" ") != -1) {
            valor = valor.split(" ")[0];
        }
        
        // Substitui todos os hifens, por barras
        valor = valor.replaceAll("-", "/");
        
        DateFormat dateFormat = new SimpleDateFormat(YYYYMMdd);
        try {
            Date data = dateFormat.parse(valor);
            return new SimpleDateFormat(formato).format(data);
        } catch (ParseException ex) {
            // The fallback is the already trimmed, slash-separated text, not the value as passed
            // in.
            return valor;
        }
    }
    
    public static String getDataBanco(String valor, String formato) {
        // Expects day/month/year input, the reverse order of getDataBr, and returns the input
        // unchanged if it cannot be parsed.
        DateFormat dateFormat = new SimpleDateFormat(ddMMYYYY);
        try {
            Date data = dateFormat.parse(valor);
            return new SimpleDateFormat(formato).format(data);
        } catch (ParseException ex) {
            return valor;
        }
    }
    
    public static String formataData(String formatoAtual, String formatoFinal,
        String data) throws ParseException {
        Date date = new SimpleDateFormat(formatoAtual).parse(data);
        return new SimpleDateFormat(formatoFinal).format(date);
    }
    
    /**
     * Keeps only hours and minutes, so the input must include the time part or parsing fails.
     */
    public static String getHoraBanco(String dataHora) throws ParseException {
        return formataData("yyyy-MM-dd HH:mm:ss", "HH:mm", dataHora);
    }
    
    public static String getDataBanco(String dataHora) throws ParseException {
        return formataData("yyyy-MM-dd", "yyyy-MM-dd", dataHora);
    }
    
    public static String converteDataHoraBanco(String dataHora)
        throws ParseException {
        return formataData("yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm:ss",
            dataHora);
    }
    
    public static String converteDataBanco(String dataHora)
        throws ParseException {
        return formataData("yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm:ss",
            dataHora);
    }
}
