within Modelica.Blocks;
package Continuous "Library of continuous control blocks with internal states"
  import Modelica.Blocks.Interfaces;
  import SI = Modelica.SIunits;

  block Integrator "Output the integral of the input signal"
    parameter Real k=1 "Integrator gain";
    parameter Real y_start=0 "Initial or guess value of output (= state)";
    extends Interfaces.SISO(y(start=y_start));
  initial equation
    y = y_start;
  equation
    der(y) = k*u;
    annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
        Line(points={{-80,78},{-80,-90}}, color={192,192,192}),
        Polygon(points={{-80,90},{-88,68},{-72,68},{-80,90}}, lineColor={192,192,192}, fillColor={192,192,192},
          fillPattern=FillPattern.Solid),
        Line(points={{-90,-80},{82,-80}}, color={192,192,192}),
        Polygon(points={{90,-80},{68,-72},{68,-88},{90,-80}}, lineColor={192,192,192}, fillColor={192,192,192},
          fillPattern=FillPattern.Solid),
        Text(extent={{0,-10},{60,-70}}, lineColor={192,192,192}, textString="I"),
        Text(extent={{-150,-150},{150,-110}}, lineColor={0,0,0}, textString="k=%k"),
        Line(points={{-80,-80},{80,80}}, color={0,0,127})}));
  end Integrator;

  block FirstOrder "First order transfer function block (= 1 pole)"
    parameter Real k=1 "Gain";
    parameter SI.Time T(start=1) "Time Constant";
    extends Interfaces.SISO;
  equation
    der(y) = (k*u - y)/T;
    annotation (Icon(coordinateSystem(preserveAspectRatio=true, extent={{-100,-100},{100,100}}), graphics={
        Line(points={{-80,78},{-80,-90}}, color={192,192,192}),
        Line(points={{-90,-80},{82,-80}}, color={192,192,192}),
        Line(points={{-80,-80},{-60,0},{-20,50},{40,66},{80,70}}, color={0,0,127}, smooth=Smooth.Bezier),
        Text(extent={{0,0},{60,-60}}, lineColor={192,192,192}, textString="PT1"),
        Text(extent={{-150,-150},{150,-110}}, lineColor={0,0,0}, textString="T=%T")}));
  end FirstOrder;

end Continuous;
